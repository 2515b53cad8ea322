/*
 * Recognises MP3 data by an ID3v2 tag header, then in parse reads it through an Mp3File built over
 * the FileObject's stream to set the size, audio attributes and a display name. The size and the
 * version, layer, bitrate and duration attributes are set before the tags are read. Failures while
 * reading tags are logged and parse still returns true. Exceptions raised while building the
 * Mp3File leave parse without setting anything.
 */
package fennevio.apps.undelete.storage.analyzers;

import android.text.format.DateUtils;

import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.meta.MetaStrings;

import java.io.IOException;

import tiny.lib.log.Log;
import tiny.lib.misc.payload.StringUtils;

public final class Mp3Analyzer extends FormatDetector {
	
	private static final byte[] ID3_MAGIC = new byte[] {(byte)'I', (byte)'D', (byte)'3'};

	@Override
	public final boolean matches(FileObject fileObject, byte[] data, int offset) {
		boolean retval = false;
		
		// Besides the three magic bytes, the tag's major version at offset + 3 must be 2, 3 or 4,
		// and the revision byte at offset + 4 must be 0.
		if (matchesAt(ID3_MAGIC, data, offset))
			if ((data[offset + 3] == 2 || data[offset + 3] == 3 || data[offset + 3] == 4)
					&& (data[offset + 4] == 0))
				retval = true;

		if (retval) {
			fileObject.type = FileType.MP3;
            fileObject.estimatedSize = 262144000L;
		}
		
		return retval;
	}

	@Override
	public final boolean parse(FileObject fileObject, byte[] data, int offset) throws InvalidDataException, UnsupportedTagException, IOException {
		  Log.debug("Mp3Analyzer", "checkData(): working on mp3...");
		  // Built over a new stream opened from the FileObject, independent of the data buffer
		  // passed in.
		  final Mp3File mpegFile = new StreamMp3File(fileObject.openStream(fileObject.source));
		  Log.debug("Mp3Analyzer", "checkData(): done : start %s, end %s", new Object[]{mpegFile.getStartOffset(), mpegFile.getEndOffset()});
		  fileObject.attributes.put(MetaKey.VERSION, R.string.meta_key_version, mpegFile.getVersion());
		  fileObject.attributes.put(MetaKey.LAYER, R.string.meta_key_layer, mpegFile.getLayer());
		  fileObject.attributes.put(MetaKey.BITRATE, R.string.meta_key_bitrate, Integer.toString(mpegFile.getBitrate()));
		  final long durationSeconds = mpegFile.getLengthInSeconds();
		  if (durationSeconds > 0)
			  fileObject.attributes.put(MetaKey.DURATION, R.string.meta_key_duration, DateUtils.formatElapsedTime(durationSeconds));
		  // getEndOffset is the last byte of audio, so one is added, plus 128 bytes for a trailing
		  // ID3v1 tag. Example: an end offset of 999 with an ID3v1 tag gives 1000 + 128 = 1128.
		  fileObject.size = mpegFile.getEndOffset() + 1 + (mpegFile.hasId3v1Tag() ? 128 : 0);
		  // A fallback name, replaced below when the tag fields produce non-empty text.
		  fileObject.name = String.format("Version %s, layer %s", mpegFile.getVersion(), mpegFile.getLayer());
		  try {
			  String title = null;
			  String artist = null;
			  String album = null;
			  // Values from the ID3v2 tag come first. Fields of the ID3v1 tag only fill those still empty.
			  if (mpegFile.hasId3v2Tag()) {
				  title = mpegFile.getId3v2Tag().getTitle();
				  artist = mpegFile.getId3v2Tag().getArtist();
				  album = mpegFile.getId3v2Tag().getAlbum();
			  }
			  if (mpegFile.hasId3v1Tag()) {
				  title = StringUtils.isEmpty(title) ? mpegFile.getId3v1Tag().getTitle() : title;
				  artist = StringUtils.isEmpty(artist) ? mpegFile.getId3v1Tag().getArtist() : artist;
				  album = StringUtils.isEmpty(album) ? mpegFile.getId3v1Tag().getAlbum() : album;
			  }
			  final String sep = " - ";
			  StringBuilder name = new StringBuilder();
			  fileObject.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, artist);
			  fileObject.attributes.put(MetaKey.TITLE, R.string.meta_key_title, title);
			  fileObject.attributes.put(MetaKey.ALBUM, R.string.meta_key_album, album);
			  // When join returns false for artist, album and title, the name is built from the
			  // ID3v2 TIME and TDAT frames instead.
			  if (!MetaStrings.join(name, sep, artist, album, title)) {
				  String date = null;
				  String time = null;
				  if (mpegFile.hasId3v2Tag() && mpegFile.getId3v2Tag().getFrameSets() != null) {
					  final ID3v2FrameSet timeP = mpegFile.getId3v2Tag().getFrameSets().get("TIME");
					  final ID3v2FrameSet dateP = mpegFile.getId3v2Tag().getFrameSets().get("TDAT");
					  if (timeP != null && timeP.getFrames() != null && timeP.getFrames().size() > 0)
						  time = MetaStrings.decodeText(timeP.getFrames().get(0).getData(), timeP.getFrames().get(0).getLength() - 4);
					  if (dateP != null && dateP.getFrames() != null && dateP.getFrames().size() > 0)
						  date = MetaStrings.decodeText(dateP.getFrames().get(0).getData(), dateP.getFrames().get(0).getLength() - 4);
				  }
				  MetaStrings.join(name, sep, date, time);
				  fileObject.attributes.put(MetaKey.DATE, R.string.meta_key_date, date);
				  fileObject.attributes.put(MetaKey.TIME, R.string.meta_key_time, time);
			  }
			  final String joined = name.toString();
			  if (StringUtils.isNotEmpty(joined))
				  fileObject.name = joined;
		  } catch (final Exception e) {
			  // A tag error only costs the name and the tag attributes; the size and audio
			  // attributes are already set.
			  Log.error("Mp3Analyzer", "fillFileInfo()", e, new Object[0]);
		  }
		  return true;
	}

}
