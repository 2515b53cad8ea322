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
     * uses 2, while RAW and FOLDER have 0.
     */
    RAW( 0, R.drawable.file_type_raw ), // unknown file type
    BMP( 1, R.drawable.file_format_bmp ), // bitmap picture
    JPG( 1, R.drawable.file_format_jpg ), // jpeg picture
    JPEG( 1, R.drawable.file_format_jpg ), // jpeg picture
    PNG( 1, R.drawable.file_format_png ), // png picture
    MNG( 1, R.drawable.file_format_png ), // mng picture (animated png)
    JNG( 1, R.drawable.file_format_png ), // jng picture
    MP3( 2, R.drawable.file_format_mp3 ), // mp3 audio
    OGG( 2, R.drawable.file_type_audio ), // ogg audio
    OGM( 2, R.drawable.file_type_audio ), // ogg media
    WAV( 2, R.drawable.file_format_wav ), // wave audio
    FLAC( 2, R.drawable.file_type_audio ), // flac audio
    AMR( 2, R.drawable.file_type_audio ), // amr audio
    MP4( 4, R.drawable.file_format_mpeg ), // mp4 video
    PDF( 8, R.drawable.file_format_pdf ), // adobe portable document
    ZIP( 16, R.drawable.file_format_zip ), // zip archive
    APK( 16, R.drawable.file_format_zip ), // apk archive
    EPUB( 8, R.drawable.file_type_text ), // epub ebook
    SXC( 8, R.drawable.file_type_text ), // openoffice calc
    SXD( 8, R.drawable.file_type_text ), // openoffice draw
    SXI( 8, R.drawable.file_type_text ), // openoffice impress
    SXW( 8, R.drawable.file_type_text ), // openoffice writer
    ODT( 8, R.drawable.file_format_doc ), // openoffice text document
    ODG( 8, R.drawable.file_type_text ), // openoffice draw
    ODS( 8, R.drawable.file_type_text ), // openoffice spread-sheet
    ODP( 8, R.drawable.file_type_text ), // openoffice presentation
    DOCX( 8, R.drawable.file_format_doc ), // microsoft word document
    XLSX( 8, R.drawable.file_format_xls ), // microsoft excel
    PPTX( 8, R.drawable.file_format_ppt ), // microsoft power point
    LOG( 8, R.drawable.file_type_text ), // log file (text)
    TXT( 8, R.drawable.file_type_text ), // generic text file
    XML( 8, R.drawable.file_type_text ), // generic xml file
    JAR( 16, R.drawable.file_format_zip ), // jar archive
    AVI( 4, R.drawable.file_format_avi ), // avi video file
    MKV( 4, R.drawable.file_type_video ), // matroska video
    SRT( 4, R.drawable.file_type_video ), // srt subtitle
    GIF( 1, R.drawable.file_format_gif ), // gif animation picture
    FOLDER( 0, R.drawable.file_folder );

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
