/*
 * Holds int constants declared in ASCII order of their names; their values fill 2131492864 to
 * 2131493042 with one value per constant, though a few are not in numeric order.
 */
package fennevio.apps.undelete;

/**
 * Every field is a compile-time constant, so the compiler copies its value into each class that
 * reads it; a changed value takes effect in those callers only once they are recompiled too.
 */
public final class StyleIds {
    /**
     * Sorts before ActionBar_Solid_Undelete because 'T' precedes '_' in ASCII, yet its value
     * 2131492867 is larger than the three values that follow it, 2131492864 to 2131492866.
     */
    public static final int ActionBarTabStyle_Undelete = 2131492867;
    /**
     * Smallest value in the class; the largest, 2131493042, is 178 above it, so the 179 constants
     * use every value in between exactly once, which also lets all of them serve as distinct case
     * labels in one switch.
     */
    public static final int ActionBar_Solid_Undelete = 2131492864;
    public static final int ActionBar_Solid_Undelete_App = 2131492865;
    public static final int ActionBar_Transparent_Undelete = 2131492866;
    /**
     * From here through Theme_Base_AppCompat each value is the previous one plus 1, running from
     * 2131492868 to 2131492934 across 67 constants.
     */
    public static final int ActionButton_CloseMode_Undelete = 2131492868;
    public static final int ActionOverflow_Undelete = 2131492869;
    public static final int AutoCompleteTextViewUndelete = 2131492870;
    public static final int CheckBoxUndelete = 2131492871;
    public static final int ContentOverlay = 2131492872;
    public static final int DropDownListView_Undelete = 2131492873;
    public static final int DropDownNav_Undelete = 2131492874;
    public static final int EditTextUndelete = 2131492875;
    public static final int ListView_Undelete = 2131492876;
    public static final int ListView_Undelete_White = 2131492877;
    public static final int PopupMenu_Undelete = 2131492878;
    public static final int ProgressBar_Undelete = 2131492879;
    public static final int RadioButtonUndelete = 2131492880;
    public static final int SmoothProgressBar = 2131492881;
    /**
     * The TextAppearance_ names run from here to TextAppearance_Widget_AppCompat_ExpandedMenu_Item
     * with values 2131492882 to 2131492923, still one apart.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131492882;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 2131492883;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131492884;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131492885;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131492886;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131492887;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131492888;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131492889;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131492890;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131492891;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131492892;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131492893;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131492894;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131492895;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131492896;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131492897;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131492898;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131492899;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131492900;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131492901;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492902;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131492903;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131492904;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131492905;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131492906;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131492907;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131492908;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131492909;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131492910;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131492911;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131492912;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131492913;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131492914;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131492915;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131492916;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131492917;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131492918;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131492919;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131492920;
    public static final int TextAppearance_TabPageIndicator = 2131492921;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131492922;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131492923;
    /**
     * The Theme_ names start at 2131492924 and keep the plus-1 pattern until the DialogWhenLarge
     * entries further down, which sit out of numeric order.
     */
    public static final int Theme_AppCompat = 2131492924;
    public static final int Theme_AppCompat_Base_CompactMenu = 2131492925;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131492926;
    public static final int Theme_AppCompat_CompactMenu = 2131492927;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 2131492928;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131492929;
    public static final int Theme_AppCompat_Light = 2131492930;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131492931;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131492932;
    public static final int Theme_Base = 2131492933;
    /**
     * Last value, 2131492934, of the run that started at ActionButton_CloseMode_Undelete; the next
     * three declarations do not continue at 2131492935.
     */
    public static final int Theme_Base_AppCompat = 2131492934;
    /**
     * Sorts ahead of the Dialog_ entries because 'W' precedes '_' in ASCII, so its value
     * 2131492937 is declared before 2131492935 and 2131492936.
     */
    public static final int Theme_Base_AppCompat_DialogWhenLarge = 2131492937;
    /**
     * Its value 2131493041 lies just past WizardSmallText, the last declared constant at
     * 2131493040, so it has no numeric neighbour among the lines around it.
     */
    public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 2131493041;
    /**
     * Picks the sequence up again at 2131492935, the value right after Theme_Base_AppCompat.
     */
    public static final int Theme_Base_AppCompat_Dialog_FixedSize = 2131492935;
    public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 2131492936;
    /**
     * 2131492938 follows the 2131492937 held by Theme_Base_AppCompat_DialogWhenLarge, not the
     * 2131492936 declared just above.
     */
    public static final int Theme_Base_AppCompat_Light = 2131492938;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131492939;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 2131492940;
    /**
     * Largest value in the class, 2131493042, one above Theme_Base_AppCompat_DialogWhenLarge_Base;
     * a new constant given the next unused value would get 2131493043.
     */
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 2131493042;
    /**
     * From here to WizardSmallText the values again rise by exactly 1, from 2131492941 to
     * 2131493040 across 100 constants.
     */
    public static final int Theme_Base_Light = 2131492941;
    public static final int Theme_IAPTheme = 2131492942;
    public static final int Theme_PageIndicatorDefaults = 2131492943;
    public static final int Theme_SmoothProgressBarDefaults = 2131492944;
    public static final int Theme_Undelete = 2131492945;
    public static final int Theme_Undelete_App = 2131492946;
    public static final int Theme_Undelete_App_NoActionBar = 2131492947;
    public static final int Theme_Undelete_Base = 2131492948;
    public static final int Theme_Undelete_Dialog_Light = 2131492949;
    public static final int Theme_Undelete_Widget = 2131492950;
    public static final int ToastAnimation = 2131492951;
    /**
     * The run carries on through these values, 2131492952 to 2131492955, without restarting when
     * the name prefix changes.
     */
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131492952;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131492953;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131492954;
    public static final int WalletFragmentDefaultStyle = 2131492955;
    /**
     * The Widget_ names take 2131492956 to 2131493035, 80 constants and the longest stretch
     * sharing one prefix.
     */
    public static final int Widget_AppCompat_ActionBar = 2131492956;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131492957;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131492958;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131492959;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131492960;
    public static final int Widget_AppCompat_ActionButton = 2131492961;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131492962;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131492963;
    public static final int Widget_AppCompat_ActionMode = 2131492964;
    public static final int Widget_AppCompat_ActivityChooserView = 2131492965;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131492966;
    public static final int Widget_AppCompat_Base_ActionBar = 2131492967;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131492968;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131492969;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131492970;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131492971;
    public static final int Widget_AppCompat_Base_ActionButton = 2131492972;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131492973;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131492974;
    public static final int Widget_AppCompat_Base_ActionMode = 2131492975;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 2131492976;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131492977;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131492978;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 2131492979;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 2131492980;
    public static final int Widget_AppCompat_Base_ListView_Menu = 2131492981;
    public static final int Widget_AppCompat_Base_PopupMenu = 2131492982;
    public static final int Widget_AppCompat_Base_ProgressBar = 2131492983;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131492984;
    public static final int Widget_AppCompat_Base_Spinner = 2131492985;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131492986;
    /**
     * The Light names, 2131492987 to 2131493026, sit between DropDownItem_Spinner and
     * ListPopupWindow because ASCII order puts "Light" before "List", not because they are grouped
     * apart.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131492987;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131492988;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131492989;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131492990;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131492991;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131492992;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131492993;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131492994;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131492995;
    public static final int Widget_AppCompat_Light_ActionButton = 2131492996;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131492997;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131492998;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131492999;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131493000;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131493001;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 2131493002;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131493003;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131493004;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131493005;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131493006;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131493007;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131493008;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131493009;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131493010;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 2131493011;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131493012;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131493013;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131493014;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131493015;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131493016;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131493017;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131493018;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131493019;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131493020;
    public static final int Widget_AppCompat_Light_Base_Spinner = 2131493021;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131493022;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131493023;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131493024;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131493025;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131493026;
    /**
     * Returns to Widget_AppCompat_ names without Light at 2131493027, since "List" sorts after
     * "Light".
     */
    public static final int Widget_AppCompat_ListPopupWindow = 2131493027;
    public static final int Widget_AppCompat_ListView_DropDown = 2131493028;
    public static final int Widget_AppCompat_ListView_Menu = 2131493029;
    public static final int Widget_AppCompat_PopupMenu = 2131493030;
    public static final int Widget_AppCompat_ProgressBar = 2131493031;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493032;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493033;
    public static final int Widget_IconPageIndicator = 2131493034;
    public static final int Widget_TabPageIndicator = 2131493035;
    /**
     * The Wizard names close the run with 2131493036 through 2131493040.
     */
    public static final int WizardButton = 2131493036;
    public static final int WizardLargeText = 2131493037;
    public static final int WizardPageSimpleText = 2131493038;
    public static final int WizardPageTitle = 2131493039;
    /**
     * At 2131493040 this ends the unbroken run; above the largest value, 2131493042, there are
     * 15990605 values left before Integer.MAX_VALUE, 2147483647.
     */
    public static final int WizardSmallText = 2131493040;
}
