/*
 * The natives of storage.generic.GenericFileSystem: a volume read as plain numbered blocks, from a
 * block device or an image file. The handle given to Java is a pointer to struct generic_volume.
 */
#define _FILE_OFFSET_BITS 64
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <linux/fs.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/ioctl.h>
#include <sys/stat.h>
#include <unistd.h>

/* Used when the kernel gives no block size: the block size of most file systems of today. */
#define DEFAULT_BLOCK_SIZE 4096

struct generic_volume {
    int fd;
    long block_size;
    long long blocks;
};

JNIEXPORT jboolean JNICALL
Java_fennevio_apps_undelete_storage_generic_GenericFileSystem_nativeIsBlockDevice(JNIEnv *env, jclass cls, jstring path)
{
    struct stat st;
    const char *name;
    int found;

    if (path == NULL)
        return JNI_FALSE;
    name = (*env)->GetStringUTFChars(env, path, NULL);
    if (name == NULL)
        return JNI_FALSE;
    found = stat(name, &st) == 0 && S_ISBLK(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, path, name);
    return found ? JNI_TRUE : JNI_FALSE;
}

/* Opens a block device or an image file read-only; 0 when it cannot be read. */
JNIEXPORT jlong JNICALL
Java_fennevio_apps_undelete_storage_generic_GenericFileSystem_nativeOpen(JNIEnv *env, jclass cls, jstring dev)
{
    struct generic_volume *volume;
    struct stat st;
    const char *name;
    uint64_t size = 0;
    int block_size = 0;
    int fd;

    if (dev == NULL)
        return 0;
    name = (*env)->GetStringUTFChars(env, dev, NULL);
    if (name == NULL)
        return 0;
    fd = open(name, O_RDONLY | O_CLOEXEC);
    (*env)->ReleaseStringUTFChars(env, dev, name);
    if (fd < 0)
        return 0;
    if (fstat(fd, &st) != 0)
        goto fail;
    if (S_ISBLK(st.st_mode)) {
        /* the kernel's block size for the device: the file system's own while it is mounted */
        if (ioctl(fd, BLKGETSIZE64, &size) != 0 || ioctl(fd, BLKBSZGET, &block_size) != 0)
            goto fail;
    } else if (S_ISREG(st.st_mode)) {
        size = st.st_size;
    } else {
        goto fail;
    }
    if (block_size <= 0)
        block_size = DEFAULT_BLOCK_SIZE;
    if (size < (uint64_t)block_size)
        goto fail;
    volume = malloc(sizeof(*volume));
    if (volume == NULL)
        goto fail;
    volume->fd = fd;
    volume->block_size = block_size;
    volume->blocks = size / block_size;
    return (jlong)(intptr_t)volume;

fail:
    close(fd);
    return 0;
}

JNIEXPORT jlong JNICALL
Java_fennevio_apps_undelete_storage_generic_GenericFileSystem_nativeClose(JNIEnv *env, jobject self, jlong handle)
{
    struct generic_volume *volume = (struct generic_volume *)(intptr_t)handle;

    if (volume == NULL)
        return -1;
    close(volume->fd);
    free(volume);
    return 0;
}

JNIEXPORT jlong JNICALL
Java_fennevio_apps_undelete_storage_generic_GenericFileSystem_nativeGetBlockSize(JNIEnv *env, jobject self, jlong handle)
{
    return ((struct generic_volume *)(intptr_t)handle)->block_size;
}

JNIEXPORT jlong JNICALL
Java_fennevio_apps_undelete_storage_generic_GenericFileSystem_nativeGetBlocksCount(JNIEnv *env, jobject self, jlong handle)
{
    return ((struct generic_volume *)(intptr_t)handle)->blocks;
}

/*
 * Reads block nr into buffer (at most one block; the rest of a longer buffer is left as it is).
 * Gives the number of bytes read, 0 past the end, -1 on a read error.
 */
JNIEXPORT jlong JNICALL
Java_fennevio_apps_undelete_storage_generic_GenericFileSystem_nativeReadBlock(JNIEnv *env, jobject self, jlong handle,
        jlong nr, jbyteArray buffer)
{
    struct generic_volume *volume = (struct generic_volume *)(intptr_t)handle;
    jsize length;
    jbyte *data;
    ssize_t done = 0;
    ssize_t got = 0;

    if (buffer == NULL || nr < 0 || nr >= volume->blocks)
        return 0;
    length = (*env)->GetArrayLength(env, buffer);
    if (length > volume->block_size)
        length = volume->block_size;
    data = malloc(length > 0 ? length : 1);
    if (data == NULL)
        return -1;
    while (done < length) {
        got = pread(volume->fd, data + done, length - done, (off_t)nr * volume->block_size + done);
        if (got < 0 && errno == EINTR)
            continue;
        if (got <= 0)
            break;
        done += got;
    }
    if (done > 0)
        (*env)->SetByteArrayRegion(env, buffer, 0, done, data);
    free(data);
    return done > 0 ? done : (got < 0 ? -1 : 0);
}
