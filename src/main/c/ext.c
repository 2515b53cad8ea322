/*
 * Natives of storage.ext.ExtFileSystem: an ext2/3/4 volume read with libext2fs. ext3/4 clear a
 * deleted inode's block pointers or extents, so the fast scan takes the inode's last live copy from
 * the journal (inode table blocks logged there) and its name from directory blocks logged there.
 * Return codes are ScanStatus codes.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <fcntl.h>
#include <unistd.h>
#include <ext2fs/ext2fs.h>

enum { SUCCESS = 0, GENERIC_ERROR = 1, BITMAP_READ_ERROR = 3, NO_JOURNAL = 4,
	FAILED_READ_JOURNAL_INODE = 5, FAILED_MAP_JOURNAL = 6, FAILED_READ_JOURNAL = 7,
	NO_DATA_FOUND = 9, SPACE_REALLOCATED = 10 };

#define JBD_MAGIC 0xC03B3998U
#define JBD_DESCRIPTOR 1
#define JBD_INCOMPAT_64BIT 0x2
#define JBD_INCOMPAT_CSUM_V2 0x8
#define JBD_INCOMPAT_CSUM_V3 0x10
#define JBD_FLAG_ESCAPE 1
#define JBD_FLAG_SAME_UUID 2
#define JBD_FLAG_LAST_TAG 8

struct found {
	ext2_ino_t ino;
	__u32 seq, name_seq;
	struct ext2_inode inode;	/* the last live copy of the inode in the journal */
	char *name, *path;
};

struct ext {
	ext2_filsys fs;
	int fd;				/* readBlock's own, as the app reads while a scan runs */
	blk64_t *jmap;			/* journal block -> volume block */
	__u32 jfirst, jlen, jincompat;
	struct found *found;
	size_t nfound;
	ext2_ino_t stash_ino;		/* the inode that read_inode answers with stash */
	struct ext2_inode *stash;
};

struct enum_ctx {
	struct ext *e;
	JNIEnv *env;
	jobject cb;
	jmethodID mid;
	long count, used;
};

static __u32 be32(const unsigned char *p)
{
	return (__u32)p[0] << 24 | (__u32)p[1] << 16 | (__u32)p[2] << 8 | p[3];
}

/* Hands libext2fs the journal copy of a deleted inode in place of the one on disk. */
static errcode_t stash_read_inode(ext2_filsys fs, ext2_ino_t ino, struct ext2_inode *inode)
{
	struct ext *e = fs->priv_data;

	if (!e->stash || ino != e->stash_ino)
		return EXT2_ET_CALLBACK_NOTHANDLED;
	*inode = *e->stash;
	return 0;
}

static int map_journal_block(ext2_filsys fs, blk64_t *blocknr, e2_blkcnt_t blockcnt,
			     blk64_t ref_blk, int ref_offset, void *priv)
{
	struct ext *e = priv;

	if (blockcnt >= 0 && (__u64)blockcnt < e->jlen)
		e->jmap[blockcnt] = *blocknr;
	return 0;
}

static int enum_block(ext2_filsys fs, blk64_t *blocknr, e2_blkcnt_t blockcnt,
		      blk64_t ref_blk, int ref_offset, void *priv)
{
	struct enum_ctx *c = priv;

	if (blockcnt < 0)
		return 0;
	c->count++;
	if (fs->block_map && ext2fs_test_block_bitmap2(fs->block_map, *blocknr))
		c->used++;
	if (c->cb) {
		(*c->env)->CallVoidMethod(c->env, c->cb, c->mid, (jlong)*blocknr, (jlong)blockcnt);
		if ((*c->env)->ExceptionCheck(c->env))
			return BLOCK_ABORT;
	}
	return 0;
}

/* Iterates the blocks of a found node as its journal copy names them. */
static void iterate_found(struct ext *e, struct found *f, struct enum_ctx *c)
{
	char *buf = malloc(e->fs->blocksize * 3);

	e->stash_ino = f->ino;
	e->stash = &f->inode;
	ext2fs_block_iterate3(e->fs, f->ino, BLOCK_FLAG_READ_ONLY | BLOCK_FLAG_DATA_ONLY, buf,
			      enum_block, c);
	e->stash = NULL;
	free(buf);
}

static struct found *find(struct ext *e, ext2_ino_t ino)
{
	size_t i;

	for (i = 0; i < e->nfound; i++)
		if (e->found[i].ino == ino)
			return &e->found[i];
	return NULL;
}

static int has_blocks(const struct ext2_inode *in)
{
	if (in->i_flags & EXT4_EXTENTS_FL) {
		const struct ext3_extent_header *eh = (const void *)in->i_block;
		return eh->eh_magic == EXT3_EXT_MAGIC && eh->eh_entries > 0;
	}
	return in->i_block[0] != 0;
}

/* Pass 1: a logged inode table block; keeps the last live copy of each inode deleted since. */
static void take_inodes(struct ext *e, blk64_t blk, unsigned char *buf, __u32 seq)
{
	ext2_filsys fs = e->fs;
	int isz = EXT2_INODE_SIZE(fs->super), per = fs->blocksize / isz, i;
	dgrp_t g;

	for (g = 0; g < fs->group_desc_count; g++) {
		blk64_t t = ext2fs_inode_table_loc(fs, g);
		if (blk < t || blk >= t + fs->inode_blocks_per_group)
			continue;
		for (i = 0; i < per; i++) {
			struct ext2_inode *in = (void *)(buf + i * isz), cur;
			ext2_ino_t ino = g * fs->super->s_inodes_per_group + (blk - t) * per + i + 1;
			struct found *f;

			if (!LINUX_S_ISREG(in->i_mode) || !in->i_links_count || in->i_dtime
			    || !EXT2_I_SIZE(in) || !has_blocks(in))
				continue;
			f = find(e, ino);
			if (f) {
				if ((__s32)(seq - f->seq) > 0) {
					f->seq = seq;
					f->inode = *in;
				}
				continue;
			}
			if (ext2fs_read_inode(fs, ino, &cur) || cur.i_links_count || !cur.i_dtime)
				continue;
			e->found = realloc(e->found, (e->nfound + 1) * sizeof(*f));
			f = &e->found[e->nfound++];
			memset(f, 0, sizeof(*f));
			f->ino = ino;
			f->seq = seq;
			f->inode = *in;
		}
		return;
	}
}

/* Pass 2: a logged block that reads as a directory block names the found nodes it lists. */
static void take_names(struct ext *e, blk64_t blk, unsigned char *buf, __u32 seq)
{
	ext2_filsys fs = e->fs;
	ext2_ino_t dir = 0;
	unsigned int off, rec_len;
	int round;

	for (round = 0; round < 2; round++) {
		for (off = 0; off < fs->blocksize; off += rec_len) {
			struct ext2_dir_entry_2 *d = (void *)(buf + off);
			struct found *f;

			if (off + 8 > fs->blocksize
			    || ext2fs_get_rec_len(fs, (struct ext2_dir_entry *)d, &rec_len)
			    || rec_len < 12 || rec_len % 4 || off + rec_len > fs->blocksize
			    || d->name_len + 8U > rec_len)
				return;
			if (round == 0) {
				if (off == 0 && d->name_len == 1 && d->name[0] == '.')
					dir = d->inode;
				continue;
			}
			f = d->inode ? find(e, d->inode) : NULL;
			if (!f || !d->name_len || (f->name && (__s32)(seq - f->name_seq) <= 0))
				continue;
			free(f->name);
			free(f->path);
			f->name = strndup(d->name, d->name_len);
			f->path = NULL;
			f->name_seq = seq;
			if (dir)
				ext2fs_get_pathname(fs, dir, 0, &f->path);
		}
	}
}

/* Reads every descriptor block of the journal and hands each logged block to take. */
static int walk_journal(struct ext *e, JNIEnv *env, jobject filter, jmethodID progress, int pass,
			void (*take)(struct ext *, blk64_t, unsigned char *, __u32))
{
	unsigned int bs = e->fs->blocksize, tag_bytes, tail = 0, off;
	unsigned char *desc = malloc(bs), *data = malloc(bs);
	__u32 j;

	if (e->jincompat & JBD_INCOMPAT_CSUM_V3)
		tag_bytes = 16;
	else
		tag_bytes = (e->jincompat & JBD_INCOMPAT_CSUM_V2 ? 14 : 12)
			- (e->jincompat & JBD_INCOMPAT_64BIT ? 0 : 4);
	if (e->jincompat & (JBD_INCOMPAT_CSUM_V2 | JBD_INCOMPAT_CSUM_V3))
		tail = 4;

	for (j = e->jfirst; j < e->jlen; j++) {
		__u32 next = j, seq, flags;

		if (filter && j % 64 == 0) {
			(*env)->CallVoidMethod(env, filter, progress, (jlong)e->jlen, (jlong)j, pass, (jlong)0);
			if ((*env)->ExceptionCheck(env))
				break;
		}
		if (io_channel_read_blk64(e->fs->io, e->jmap[j], 1, desc)
		    || be32(desc) != JBD_MAGIC || be32(desc + 4) != JBD_DESCRIPTOR)
			continue;
		seq = be32(desc + 8);
		for (off = 12; off + tag_bytes <= bs - tail; off += tag_bytes) {
			blk64_t target = be32(desc + off);

			flags = tag_bytes == 16 ? be32(desc + off + 4) : (desc[off + 6] << 8 | desc[off + 7]);
			if (e->jincompat & JBD_INCOMPAT_64BIT)
				target |= (blk64_t)be32(desc + off + 8) << 32;
			if (++next >= e->jlen)
				next = e->jfirst;
			if (!io_channel_read_blk64(e->fs->io, e->jmap[next], 1, data)
			    && (flags & JBD_FLAG_ESCAPE || be32(data) != JBD_MAGIC)) {
				if (flags & JBD_FLAG_ESCAPE)
					memcpy(data, "\xC0\x3B\x39\x98", 4);
				take(e, target, data, seq);
			}
			if (!(flags & JBD_FLAG_SAME_UUID))
				off += 16;
			if (flags & JBD_FLAG_LAST_TAG)
				break;
		}
	}
	free(desc);
	free(data);
	return !(*env)->ExceptionCheck(env);
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeOpen(
	JNIEnv *env, jclass cls, jstring dev)
{
	const char *name = (*env)->GetStringUTFChars(env, dev, NULL);
	ext2_filsys fs;
	struct ext *e;
	errcode_t err;

	if (!name)
		return 0;
	err = ext2fs_open(name, EXT2_FLAG_64BITS | EXT2_FLAG_SOFTSUPP_FEATURES | EXT2_FLAG_SKIP_MMP
			  | EXT2_FLAG_IGNORE_CSUM_ERRORS, 0, 0, unix_io_manager, &fs);
	if (err) {
		(*env)->ReleaseStringUTFChars(env, dev, name);
		return 0;
	}
	e = calloc(1, sizeof(*e));
	e->fs = fs;
	e->fd = open(name, O_RDONLY);
	(*env)->ReleaseStringUTFChars(env, dev, name);
	fs->priv_data = e;
	fs->read_inode = stash_read_inode;
	return (jlong)(intptr_t)e;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeClose(
	JNIEnv *env, jobject obj, jlong h)
{
	struct ext *e = (struct ext *)(intptr_t)h;
	size_t i;

	if (!e)
		return 0;
	for (i = 0; i < e->nfound; i++) {
		free(e->found[i].name);
		free(e->found[i].path);
	}
	free(e->found);
	free(e->jmap);
	close(e->fd);
	ext2fs_close_free(&e->fs);
	free(e);
	return 0;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeGetBlockSize(
	JNIEnv *env, jobject obj, jlong h)
{
	return ((struct ext *)(intptr_t)h)->fs->blocksize;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeGetBlocksCount(
	JNIEnv *env, jobject obj, jlong h)
{
	return ext2fs_blocks_count(((struct ext *)(intptr_t)h)->fs->super);
}

JNIEXPORT jint JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeGetBlockAllocation(
	JNIEnv *env, jobject obj, jlong h, jlong block)
{
	ext2_filsys fs = ((struct ext *)(intptr_t)h)->fs;

	if (!fs->block_map || block < fs->super->s_first_data_block
	    || (blk64_t)block >= ext2fs_blocks_count(fs->super))
		return 0;
	return ext2fs_test_block_bitmap2(fs->block_map, block) ? 1 : 0;
}

/* The super block was read when the volume was opened. */
JNIEXPORT jint JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeLoadSuperBlock(
	JNIEnv *env, jobject obj, jlong h)
{
	struct ext *e = (struct ext *)(intptr_t)h;

	return e && e->fs->super->s_magic == EXT2_SUPER_MAGIC ? SUCCESS : GENERIC_ERROR;
}

JNIEXPORT jint JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeLoadMetaData(
	JNIEnv *env, jobject obj, jlong h)
{
	return ext2fs_read_bitmaps(((struct ext *)(intptr_t)h)->fs) ? BITMAP_READ_ERROR : SUCCESS;
}

JNIEXPORT jint JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeReadJournal(
	JNIEnv *env, jobject obj, jlong h)
{
	struct ext *e = (struct ext *)(intptr_t)h;
	ext2_filsys fs = e->fs;
	struct ext2_inode in;
	unsigned char *sb;
	int status = SUCCESS;

	if (!ext2fs_has_feature_journal(fs->super) || !fs->super->s_journal_inum)
		return NO_JOURNAL;
	if (ext2fs_read_inode(fs, fs->super->s_journal_inum, &in))
		return FAILED_READ_JOURNAL_INODE;
	free(e->jmap);
	e->jlen = EXT2_I_SIZE(&in) / fs->blocksize;
	e->jmap = calloc(e->jlen ? e->jlen : 1, sizeof(blk64_t));
	if (!e->jlen || ext2fs_block_iterate3(fs, fs->super->s_journal_inum,
			BLOCK_FLAG_READ_ONLY | BLOCK_FLAG_DATA_ONLY, NULL, map_journal_block, e))
		return FAILED_MAP_JOURNAL;
	sb = malloc(fs->blocksize);
	if (io_channel_read_blk64(fs->io, e->jmap[0], 1, sb) || be32(sb) != JBD_MAGIC
	    || (be32(sb + 4) != 3 && be32(sb + 4) != 4)) {
		status = FAILED_READ_JOURNAL;
	} else {
		if (be32(sb + 0x10) < e->jlen)
			e->jlen = be32(sb + 0x10);
		e->jfirst = be32(sb + 0x14);
		e->jincompat = be32(sb + 4) == 4 ? be32(sb + 0x28) : 0;
		if (!e->jfirst || e->jfirst >= e->jlen)
			status = FAILED_READ_JOURNAL;
	}
	free(sb);
	return status;
}

JNIEXPORT jboolean JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeScanJournalForDeletedFiles(
	JNIEnv *env, jobject obj, jlong h, jobject sink, jobject filter)
{
	struct ext *e = (struct ext *)(intptr_t)h;
	jmethodID found = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, sink), "onNodeFound",
					      "(ILjava/lang/String;Ljava/lang/String;IIJ)V");
	jmethodID progress = filter ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, filter),
							  "onProgress", "(JJIJ)V") : NULL;
	size_t i;

	if (!found || (filter && !progress) || !e->jmap
	    || !walk_journal(e, env, filter, progress, 1, take_inodes)
	    || (e->nfound && !walk_journal(e, env, filter, progress, 2, take_names)))
		return JNI_FALSE;

	for (i = 0; i < e->nfound; i++) {
		struct found *f = &e->found[i];
		struct enum_ctx c = { e, env, NULL, NULL, 0, 0 };
		char generated[32];
		jstring name, path;
		int status;

		if (filter) {
			(*env)->CallVoidMethod(env, filter, progress, (jlong)e->nfound, (jlong)i, 3, (jlong)(i + 1));
			if ((*env)->ExceptionCheck(env))
				return JNI_FALSE;
		}
		iterate_found(e, f, &c);
		status = !c.count ? NO_DATA_FOUND : c.used ? SPACE_REALLOCATED : SUCCESS;
		snprintf(generated, sizeof(generated), "inode_%u", f->ino);
		name = (*env)->NewStringUTF(env, f->name ? f->name : generated);
		path = f->path ? (*env)->NewStringUTF(env, f->path) : NULL;
		(*env)->CallVoidMethod(env, sink, found, (jint)f->ino, name, path, status, 0,
				       (jlong)EXT2_I_SIZE(&f->inode));
		if ((*env)->ExceptionCheck(env))
			return JNI_FALSE;
		(*env)->DeleteLocalRef(env, name);
		if (path)
			(*env)->DeleteLocalRef(env, path);
	}
	return JNI_TRUE;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeEnumBlocks(
	JNIEnv *env, jobject obj, jlong h, jint node, jobject cb)
{
	struct ext *e = (struct ext *)(intptr_t)h;
	struct found *f = find(e, (ext2_ino_t)node);
	struct enum_ctx c = { e, env, cb, NULL, 0, 0 };

	if (!f || !cb)
		return 0;
	c.mid = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), "onEnumBlock", "(JJ)V");
	if (!c.mid)
		return 0;
	iterate_found(e, f, &c);
	return c.count;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_ext_ExtFileSystem_nativeReadBlock(
	JNIEnv *env, jobject obj, jlong h, jlong block, jbyteArray buff)
{
	struct ext *e = (struct ext *)(intptr_t)h;
	jsize len = buff ? (*env)->GetArrayLength(env, buff) : 0;
	jbyte *buf;
	int ok;

	if (!buff || len < (jsize)e->fs->blocksize || block < 0
	    || (blk64_t)block >= ext2fs_blocks_count(e->fs->super))
		return GENERIC_ERROR;
	buf = (*env)->GetByteArrayElements(env, buff, NULL);
	ok = pread(e->fd, buf, e->fs->blocksize, (off_t)block * e->fs->blocksize) == e->fs->blocksize;
	(*env)->ReleaseByteArrayElements(env, buff, buf, ok ? 0 : JNI_ABORT);
	return ok ? SUCCESS : GENERIC_ERROR;
}
