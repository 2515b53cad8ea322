/*
 * Natives of storage.fat.FatFileSystem: a FAT12/16/32 volume. A block is a cluster of the data
 * area (block n is cluster n + 2). The fast scan reports deleted directory entries (0xE5); a
 * deleted file's chain is cleared, so its blocks are the clusters that follow its start cluster
 * for its size, and the node index it is reported under is that start cluster.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

enum { SUCCESS = 0, NO_DATA_FOUND = 9, SPACE_REALLOCATED = 10 };

struct fat {
	int fd, bits;
	uint32_t cluster_size, clusters, root_cluster, root_size;
	uint64_t root_off, data_off;
	unsigned char *table;
};

struct walk {
	struct fat *f;
	JNIEnv *env;
	jobject sink;
	jmethodID found;
};

static uint32_t le16(const unsigned char *p)
{
	return p[0] | p[1] << 8;
}

static uint32_t le32(const unsigned char *p)
{
	return le16(p) | le16(p + 2) << 16;
}

static uint32_t next_cluster(struct fat *f, uint32_t c)
{
	if (f->bits == 12) {
		uint32_t v = le16(f->table + c + c / 2);
		return c & 1 ? v >> 4 : v & 0xFFF;
	}
	return f->bits == 16 ? le16(f->table + 2 * c) : le32(f->table + 4 * c) & 0x0FFFFFFF;
}

static int valid_cluster(struct fat *f, uint32_t c)
{
	return c >= 2 && c < f->clusters + 2;
}

/* Reads the directory whose chain starts at cluster c (0: the FAT12/16 root). */
static unsigned char *read_dir(struct fat *f, uint32_t c, uint32_t *len)
{
	unsigned char *buf;
	uint32_t n = 0;

	if (!c) {
		buf = malloc(f->root_size ? f->root_size : 1);
		*len = pread(f->fd, buf, f->root_size, f->root_off) == f->root_size ? f->root_size : 0;
		return buf;
	}
	buf = malloc(1);
	for (; valid_cluster(f, c) && n < f->clusters; c = next_cluster(f, c), n++) {
		buf = realloc(buf, (n + 1) * f->cluster_size);
		if (pread(f->fd, buf + n * f->cluster_size, f->cluster_size,
			  f->data_off + (uint64_t)(c - 2) * f->cluster_size) != f->cluster_size)
			break;
	}
	*len = n * f->cluster_size;
	return buf;
}

static unsigned char short_sum(const unsigned char *name)
{
	unsigned char sum = 0;
	int i;

	for (i = 0; i < 11; i++)
		sum = ((sum & 1) << 7) + (sum >> 1) + name[i];
	return sum;
}

/* The long name of entry e from the LFN entries before it (deleted too if e is), if they fit. */
static int long_name(unsigned char *dir, unsigned char *e, jchar *out)
{
	static const int at[13] = { 1, 3, 5, 7, 9, 14, 16, 18, 20, 22, 24, 28, 30 };
	unsigned char name[11], *l;
	int n = 0, c, k;

	memcpy(name, e, 11);
	for (c = 1; c < 256 && e - dir >= 32; c++) {
		name[0] = e[0] == 0xE5 ? c : e[0];
		if (e[-32 + 13] == short_sum(name))
			break;
	}
	for (l = e - 32; c < 256 && l >= dir && l[11] == 0x0F && (l[0] == 0xE5) == (e[0] == 0xE5)
	     && l[13] == e[-32 + 13] && n < 255 - 13; l -= 32)
		for (k = 0; k < 13; k++) {
			jchar ch = le16(l + at[k]);
			if (!ch || ch == 0xFFFF)
				return n;
			out[n++] = ch;
		}
	return n;
}

/* The 8.3 name of entry e, with '_' for the first letter that deletion overwrote. */
static int short_name(unsigned char *e, jchar *out)
{
	int n = 0, i;

	for (i = 0; i < 11; i++) {
		if (e[i] == ' ')
			continue;
		if (i == 8)
			out[n++] = '.';
		out[n] = i == 0 && e[0] == 0xE5 ? '_' : e[i];
		if (out[n] >= 'A' && out[n] <= 'Z' && e[12] & (i < 8 ? 0x08 : 0x10))
			out[n] += 'a' - 'A';
		n++;
	}
	return n;
}

/* Reports the deleted files of a directory and goes down into its live subdirectories. */
static int walk_dir(struct walk *w, uint32_t start, const char *path, int depth)
{
	struct fat *f = w->f;
	JNIEnv *env = w->env;
	uint32_t len, off;
	unsigned char *dir = read_dir(f, start, &len);
	int ok = 1;

	for (off = 0; ok && off + 32 <= len && dir[off]; off += 32) {
		unsigned char *e = dir + off;
		uint32_t c = le16(e + 26) | (f->bits == 32 ? le16(e + 20) << 16 : 0), size = le32(e + 28);

		if (e[11] == 0x0F || e[11] & 0x08)
			continue;
		if (e[0] == 0xE5 && !(e[11] & 0x10)) {
			jchar name[256];
			int n = long_name(dir, e, name);
			jstring jname, jpath;

			if (!n)
				n = short_name(e, name);
			jname = (*env)->NewString(env, name, n);
			jpath = (*env)->NewStringUTF(env, path);
			(*env)->CallVoidMethod(env, w->sink, w->found, (jint)c, jname, jpath,
				!valid_cluster(f, c) || !size ? NO_DATA_FOUND
				: next_cluster(f, c) ? SPACE_REALLOCATED : SUCCESS, 0, (jlong)size);
			ok = !(*env)->ExceptionCheck(env);
			(*env)->DeleteLocalRef(env, jname);
			(*env)->DeleteLocalRef(env, jpath);
		} else if (e[0] != 0xE5 && e[11] & 0x10 && e[0] != '.' && valid_cluster(f, c) && depth < 32) {
			char sub[1024];
			jchar name[256];
			int n = long_name(dir, e, name), i, p = snprintf(sub, sizeof(sub), "%s/", strcmp(path, "/") ? path : "");

			if (!n)
				n = short_name(e, name);
			/* modified UTF-8, as NewStringUTF reads it */
			for (i = 0; i < n && p < (int)sizeof(sub) - 4; i++)
				if (name[i] < 0x80) {
					sub[p++] = name[i];
				} else if (name[i] < 0x800) {
					sub[p++] = 0xC0 | name[i] >> 6;
					sub[p++] = 0x80 | (name[i] & 0x3F);
				} else {
					sub[p++] = 0xE0 | name[i] >> 12;
					sub[p++] = 0x80 | (name[i] >> 6 & 0x3F);
					sub[p++] = 0x80 | (name[i] & 0x3F);
				}
			sub[p] = 0;
			ok = walk_dir(w, c, sub, depth + 1);
		}
	}
	free(dir);
	return ok;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeOpen(
	JNIEnv *env, jclass cls, jstring dev)
{
	const char *name = (*env)->GetStringUTFChars(env, dev, NULL);
	unsigned char b[512];
	uint32_t bps, spc, reserved, nfats, root_entries, total, fat_size, root_sectors, clusters;
	struct fat *f;
	int fd;

	if (!name)
		return 0;
	fd = open(name, O_RDONLY);
	(*env)->ReleaseStringUTFChars(env, dev, name);
	if (fd < 0)
		return 0;
	if (pread(fd, b, 512, 0) != 512 || b[510] != 0x55 || b[511] != 0xAA)
		goto fail;
	bps = le16(b + 11);
	spc = b[13];
	reserved = le16(b + 14);
	nfats = b[16];
	root_entries = le16(b + 17);
	total = le16(b + 19) ? le16(b + 19) : le32(b + 32);
	fat_size = le16(b + 22) ? le16(b + 22) : le32(b + 36);
	root_sectors = (root_entries * 32 + bps - 1) / bps;
	if ((bps != 512 && bps != 1024 && bps != 2048 && bps != 4096) || !spc || spc & (spc - 1)
	    || !reserved || !nfats || !fat_size || total <= reserved + nfats * fat_size + root_sectors)
		goto fail;
	clusters = (total - reserved - nfats * fat_size - root_sectors) / spc;
	f = calloc(1, sizeof(*f));
	f->fd = fd;
	f->bits = clusters < 4085 ? 12 : clusters < 65525 ? 16 : 32;
	f->cluster_size = bps * spc;
	f->clusters = clusters;
	f->root_cluster = f->bits == 32 ? le32(b + 44) : 0;
	f->root_off = (uint64_t)(reserved + nfats * fat_size) * bps;
	f->root_size = root_entries * 32;
	f->data_off = f->root_off + (uint64_t)root_sectors * bps;
	f->table = malloc((uint64_t)fat_size * bps);
	if ((uint64_t)fat_size * bps < (uint64_t)(clusters + 2) * f->bits / 8
	    || pread(fd, f->table, (uint64_t)fat_size * bps, (uint64_t)reserved * bps)
	       != (ssize_t)((uint64_t)fat_size * bps)) {
		free(f->table);
		free(f);
		goto fail;
	}
	return (jlong)(intptr_t)f;
fail:
	close(fd);
	return 0;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeClose(
	JNIEnv *env, jclass cls, jlong h)
{
	struct fat *f = (struct fat *)(intptr_t)h;

	if (f) {
		close(f->fd);
		free(f->table);
		free(f);
	}
	return 0;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeGetBlockSize(
	JNIEnv *env, jobject obj, jlong h)
{
	return ((struct fat *)(intptr_t)h)->cluster_size;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeGetBlocksCount(
	JNIEnv *env, jobject obj, jlong h)
{
	return ((struct fat *)(intptr_t)h)->clusters;
}

JNIEXPORT jint JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeGetBlockAllocation(
	JNIEnv *env, jobject obj, jlong h, jlong block)
{
	struct fat *f = (struct fat *)(intptr_t)h;

	return block >= 0 && block < f->clusters && next_cluster(f, block + 2) ? 1 : 0;
}

JNIEXPORT jboolean JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeScanJournalForDeletedFiles(
	JNIEnv *env, jobject obj, jlong h, jobject sink)
{
	struct walk w = { (struct fat *)(intptr_t)h, env, sink, NULL };

	w.found = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, sink), "onNodeFound",
				      "(ILjava/lang/String;Ljava/lang/String;IIJ)V");
	return w.found && walk_dir(&w, w.f->root_cluster, "/", 0) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeEnumBlocks(
	JNIEnv *env, jobject obj, jlong h, jint start, jlong size, jobject cb)
{
	struct fat *f = (struct fat *)(intptr_t)h;
	jmethodID mid = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), "onEnumBlock", "(JJ)V");
	uint32_t c = start;
	jlong k;

	for (k = 0; mid && k * f->cluster_size < size && valid_cluster(f, c + k); k++) {
		(*env)->CallVoidMethod(env, cb, mid, (jlong)(c + k - 2), k);
		if ((*env)->ExceptionCheck(env))
			break;
	}
	return k;
}

JNIEXPORT jlong JNICALL Java_fennevio_apps_undelete_storage_fat_FatFileSystem_nativeReadBlock(
	JNIEnv *env, jobject obj, jlong h, jlong block, jbyteArray buff)
{
	struct fat *f = (struct fat *)(intptr_t)h;
	jbyte *buf;
	ssize_t n;

	if (!buff || (*env)->GetArrayLength(env, buff) < (jsize)f->cluster_size || block < 0
	    || block >= f->clusters)
		return 0;
	buf = (*env)->GetByteArrayElements(env, buff, NULL);
	n = pread(f->fd, buf, f->cluster_size, f->data_off + (uint64_t)block * f->cluster_size);
	(*env)->ReleaseByteArrayElements(env, buff, buf, n == f->cluster_size ? 0 : JNI_ABORT);
	return n == f->cluster_size ? n : 0;
}
