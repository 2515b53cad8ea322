package fennevio.apps.undelete.storage.analyzers;

import android.text.format.DateUtils;

import com.f.a.r;
import com.f.a.s;
import com.f.a.w;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.meta.MetaStrings;

import java.io.IOException;

import tiny.lib.log.Log;
import tiny.lib.misc.payload.StringUtils;

/**
 * Matches an ID3v2 tag and names the file from its tags, or from the MPEG version and layer when
 * the tags are empty.
 */
public final class Mp3Analyzer extends FormatDetector {
	
	private static final byte[] ID3_MAGIC = new byte[] {(byte)'I', (byte)'D', (byte)'3'};

	@Override
	public final boolean matches(FileObject fileObject, byte[] data, int offset) {
		boolean retval = false;
		
		// The header must hold major version 2, 3 or 4 and revision 0.
		if (matchesAt(ID3_MAGIC, data, offset))
			if ((data[offset + 3] == 2 || data[offset + 3] == 3 || data[offset + 3] == 4)
					&& (data[offset + 4] == 0))
				retval = true;

		if (retval) {
			fileObject.type = FileType.MP3;
            // 250 MiB (250 * 1024 * 1024).
            fileObject.estimatedSize = 262144000L;
		}
		
		return retval;
	}

	@Override
	public final boolean parse(FileObject fileObject, byte[] data, int offset) throws r, w, IOException {
		  Log.debug("Mp3Analyzer", "checkData(): working on mp3...");
		  final s mpegFile = new s(fileObject.openStream(fileObject.source));
		  Log.debug("Mp3Analyzer", "checkData(): done : start %s, end %s", new Object[]{mpegFile.b, mpegFile.c_3});
		  fileObject.attributes.put(MetaKey.VERSION, R.string.meta_key_version, mpegFile.f);
		  fileObject.attributes.put(MetaKey.LAYER, R.string.meta_key_layer, mpegFile.e);
		  fileObject.attributes.put(MetaKey.BITRATE, R.string.meta_key_bitrate, Integer.toString((int)(mpegFile.d_3 + 0.5)));
		  // The byte span times 8, divided by the value stored as bitrate, is rounded and then
		  // turned into whole units of a thousand. For example, 4,000,000 bytes at 128 gives
		  // 250,000, and then 250 seconds. A zero result stores no duration.
		  final long durationSeconds = ((long)(((mpegFile.c_3 - mpegFile.b) * 8) / mpegFile.d_3 + 0.5) + 500) / 1000;
		  if (durationSeconds > 0)
			  fileObject.attributes.put(MetaKey.DURATION, R.string.meta_key_duration, DateUtils.formatElapsedTime(durationSeconds));
		  fileObject.size = mpegFile.c_3;
		  // This default name is replaced only when the tag fields below produce a non-empty
		  // string.
		  fileObject.name = String.format("Version %s, layer %s", mpegFile.f, mpegFile.e);
		  try {
			  String title = null;
			  String artist = null;
			  String album = null;
			  // Values from h come first. Fields from g only fill those still empty.
			  if (mpegFile.b()) {
				  title = mpegFile.h.d();
				  artist = mpegFile.h.c();
				  album = mpegFile.h.e();
			  }
			  if (mpegFile.a()) {
				  title = StringUtils.isEmpty(title) ? mpegFile.g.d() : title;
				  artist = StringUtils.isEmpty(artist) ? mpegFile.g.c() : artist;
				  album = StringUtils.isEmpty(album) ? mpegFile.g.e() : album;
			  }
			  final String sep = " - ";
			  StringBuilder name = new StringBuilder();
			  fileObject.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, artist);
			  fileObject.attributes.put(MetaKey.TITLE, R.string.meta_key_title, title);
			  fileObject.attributes.put(MetaKey.ALBUM, R.string.meta_key_album, album);
			  // The date and time frames are consulted only when join returns false for artist,
			  // album and title.
			  if (!MetaStrings.join(name, sep, artist, album, title)) {
				  String date = null;
				  String time = null;
				  if (mpegFile.b() && mpegFile.h.b() != null) {
					  final com.f.a.n timeP = (com.f.a.n)mpegFile.h.b().get("TIME");
					  final com.f.a.n dateP = (com.f.a.n)mpegFile.h.b().get("TDAT");
					  if (timeP != null && timeP.a != null && timeP.a.size() > 0)
						  time = MetaStrings.decodeText(timeP.a.get(0).d(), timeP.a.get(0).b() - 4);
					  if (dateP != null && dateP.a != null && dateP.a.size() > 0)
						  date = MetaStrings.decodeText(dateP.a.get(0).d(), dateP.a.get(0).b() - 4);
				  }
				  MetaStrings.join(name, sep, date, time);
				  fileObject.attributes.put(MetaKey.DATE, R.string.meta_key_date, date);
				  fileObject.attributes.put(MetaKey.TIME, R.string.meta_key_time, time);
			  }
			  final String joined = name.toString();
			  if (StringUtils.isNotEmpty(joined))
				  fileObject.name = joined;
		  } catch (final Exception e) {
			  Log.error("Mp3Analyzer", "fillFileInfo()", e, new Object[0]);
		  }
		  return true;
	}

}
