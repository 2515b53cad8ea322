package fennevio.apps.undelete.storage;

import fennevio.apps.undelete.R;

import java.io.File;
import java.util.Locale;

/**
 * Parcels store ordinals, so new constants go at the end and existing ones keep their place.
 */
public enum FileType
{
    /**
     * The first argument is a category bit; types in one category share it, e.g. every audio type
     * uses AUDIO, while RAW and FOLDER have OTHER.
     */
    RAW( FileCategory.OTHER, R.drawable.file_type_raw ), // unknown file type
    BMP( FileCategory.IMAGE, R.drawable.file_format_bmp ), // bitmap picture
    JPG( FileCategory.IMAGE, R.drawable.file_format_jpg ), // jpeg picture
    JPEG( FileCategory.IMAGE, R.drawable.file_format_jpg ), // jpeg picture
    PNG( FileCategory.IMAGE, R.drawable.file_format_png ), // png picture
    MNG( FileCategory.IMAGE, R.drawable.file_format_png ), // mng picture (animated png)
    JNG( FileCategory.IMAGE, R.drawable.file_format_png ), // jng picture
    MP3( FileCategory.AUDIO, R.drawable.file_format_mp3 ), // mp3 audio
    OGG( FileCategory.AUDIO, R.drawable.file_type_audio ), // ogg audio
    OGM( FileCategory.AUDIO, R.drawable.file_type_audio ), // ogg media
    WAV( FileCategory.AUDIO, R.drawable.file_format_wav ), // wave audio
    FLAC( FileCategory.AUDIO, R.drawable.file_type_audio ), // flac audio
    AMR( FileCategory.AUDIO, R.drawable.file_type_audio ), // amr audio
    MP4( FileCategory.VIDEO, R.drawable.file_format_mpeg ), // mp4 video
    PDF( FileCategory.TEXT, R.drawable.file_format_pdf ), // adobe portable document
    ZIP( FileCategory.ARCHIVE, R.drawable.file_format_zip ), // zip archive
    APK( FileCategory.ARCHIVE, R.drawable.file_format_zip ), // apk archive
    EPUB( FileCategory.TEXT, R.drawable.file_type_text ), // epub ebook
    SXC( FileCategory.TEXT, R.drawable.file_type_text ), // openoffice calc
    SXD( FileCategory.TEXT, R.drawable.file_type_text ), // openoffice draw
    SXI( FileCategory.TEXT, R.drawable.file_type_text ), // openoffice impress
    SXW( FileCategory.TEXT, R.drawable.file_type_text ), // openoffice writer
    ODT( FileCategory.TEXT, R.drawable.file_format_doc ), // openoffice text document
    ODG( FileCategory.TEXT, R.drawable.file_type_text ), // openoffice draw
    ODS( FileCategory.TEXT, R.drawable.file_type_text ), // openoffice spread-sheet
    ODP( FileCategory.TEXT, R.drawable.file_type_text ), // openoffice presentation
    DOCX( FileCategory.TEXT, R.drawable.file_format_doc ), // microsoft word document
    XLSX( FileCategory.TEXT, R.drawable.file_format_xls ), // microsoft excel
    PPTX( FileCategory.TEXT, R.drawable.file_format_ppt ), // microsoft power point
    LOG( FileCategory.TEXT, R.drawable.file_type_text ), // log file (text)
    TXT( FileCategory.TEXT, R.drawable.file_type_text ), // generic text file
    XML( FileCategory.TEXT, R.drawable.file_type_text ), // generic xml file
    JAR( FileCategory.ARCHIVE, R.drawable.file_format_zip ), // jar archive
    AVI( FileCategory.VIDEO, R.drawable.file_format_avi ), // avi video file
    MKV( FileCategory.VIDEO, R.drawable.file_type_video ), // matroska video
    SRT( FileCategory.VIDEO, R.drawable.file_type_video ), // srt subtitle
    GIF( FileCategory.IMAGE, R.drawable.file_format_gif ), // gif animation picture
    FOLDER( FileCategory.OTHER, R.drawable.file_folder );

    public final int    categoryMask;
    public final int    iconRes;
    private final String extension;

    private FileType( int _category, int _icon )
    {
        categoryMask = _category;
        iconRes = _icon;
        extension = name().toLowerCase( Locale.ROOT );
    }

    public static final FileType fromOrdinal( int _value )
    {
        // An unknown ordinal falls back to RAW.
        FileType type = RAW;
        for ( final FileType t2 : values() )
            if ( t2.ordinal() == _value )
            {
                type = t2;
                break;
            }

        return type;
    }

    public static FileType fromFileName( String _fileName )
    {
        FileType ft = null;

        if ( _fileName != null )
        {
            // Upper-casing makes the match ignore case; the first constant, in declaration order,
            // whose ".NAME" ends the string wins.
            _fileName = _fileName.toUpperCase( Locale.ROOT );

            for ( final FileType fd2 : FileType.values() )
                if ( _fileName.endsWith( "." + fd2.name() ) )
                {
                    // A name ending in ".folder" is a file, so it maps to RAW rather than FOLDER.
                    ft = fd2 == FOLDER ? RAW : fd2;
                    break;
                }

            // An unmatched or null name gives RAW, never null.
            if ( ft == null ) ft = RAW;
        }
        else
            ft = RAW;

        return ft;
    }

    public static FileType fromFile( File _f )
    {
        FileType ft = RAW;

        if ( _f != null )
            if ( _f.isDirectory() ) ft = FOLDER;
            else ft = fromFileName( _f.getName() );

        return ft;
    }
}
