package kr.co.symeza.quickly;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_in_long = 2130771997;
        public static int fade_out = 2130771998;
        public static int slide_in_bottom = 2130772009;

        private anim() {}
    }

    public static final class attr {
        public static int icon1 = 2130903441;
        public static int icon2 = 2130903442;
        public static int leftIcon = 2130903556;
        public static int mainContent = 2130903579;
        public static int title = 2130903873;
        public static int useBackIcon = 2130903911;
        public static int useResult = 2130903914;
        public static int useSwitch = 2130903916;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034159;
        public static int colorPrimary = 2131034160;
        public static int colorPrimaryDark = 2131034161;
        public static int dark = 2131034162;
        public static int ic_launcher_background = 2131034211;
        public static int pBlack = 2131034293;
        public static int pBlueWeb = 2131034294;
        public static int pFolderBackground = 2131034295;
        public static int pGrayAppBackground = 2131034296;
        public static int pGrayLine = 2131034297;
        public static int pGraySearchBar = 2131034298;
        public static int pGraySetting = 2131034299;
        public static int pGrayText = 2131034300;
        public static int pGreenCall = 2131034301;
        public static int pPurple3 = 2131034302;
        public static int pPurple8 = 2131034303;
        public static int pRedFunction = 2131034304;
        public static int pYellowSms = 2131034305;
        public static int transparent = 2131034332;
        public static int white = 2131034333;

        private color() {}
    }

    public static final class dimen {
        public static int title_bar_height = 2131099989;

        private dimen() {}
    }

    public static final class drawable {
        public static int deleted = 2131165287;
        public static int empty32 = 2131165294;
        public static int ic_android_black_24dp = 2131165295;
        public static int ic_apps = 2131165296;
        public static int ic_arrow_bottom = 2131165297;
        public static int ic_arrow_left = 2131165299;
        public static int ic_arrow_right = 2131165300;
        public static int ic_arrow_top = 2131165301;
        public static int ic_back = 2131165302;
        public static int ic_build = 2131165303;
        public static int ic_call = 2131165304;
        public static int ic_close = 2131165305;
        public static int ic_close_in_circle = 2131165306;
        public static int ic_delete = 2131165307;
        public static int ic_distance = 2131165308;
        public static int ic_double_tap = 2131165309;
        public static int ic_double_tap_item = 2131165310;
        public static int ic_export = 2131165311;
        public static int ic_gesture = 2131165312;
        public static int ic_home = 2131165313;
        public static int ic_import = 2131165314;
        public static int ic_in_finger_gesture = 2131165315;
        public static int ic_info_outline = 2131165316;
        public static int ic_launcher_background = 2131165317;
        public static int ic_launcher_foreground = 2131165318;
        public static int ic_open_source = 2131165323;
        public static int ic_person_run = 2131165324;
        public static int ic_search = 2131165325;
        public static int ic_setting = 2131165326;
        public static int ic_sms = 2131165327;
        public static int ic_squircle = 2131165328;
        public static int ic_temp = 2131165329;
        public static int ic_theme = 2131165330;
        public static int ic_top_boundary = 2131165331;
        public static int ic_top_gesture = 2131165332;
        public static int ic_wallpaper = 2131165333;
        public static int ic_web = 2131165334;
        public static int ic_window_size = 2131165335;
        public static int icon_main = 2131165336;
        public static int rounded_16dp_dark_only_top = 2131165367;
        public static int rounded_16dp_gray_search_bar = 2131165368;
        public static int rounded_16dp_purple8_only_top = 2131165369;
        public static int rounded_16dp_white = 2131165370;
        public static int rounded_16dp_white_only_top = 2131165371;
        public static int window_size = 2131165375;

        private drawable() {}
    }

    public static final class font {
        public static int font = 2131230720;
        public static int roboto_bold = 2131230721;
        public static int roboto_light = 2131230722;
        public static int roboto_medium = 2131230723;
        public static int roboto_regular = 2131230724;

        private font() {}
    }

    public static final class id {
        public static int actApplicationInfoIvIcon = 2131296304;
        public static int actApplicationInfoTitleBar = 2131296305;
        public static int actApplicationInfoTvQuicklyText = 2131296306;
        public static int actApplicationInfoTvSymezaUrl = 2131296307;
        public static int actDadigClBottom0 = 2131296308;
        public static int actDadigClBottom1 = 2131296309;
        public static int actDadigClBottom2 = 2131296310;
        public static int actDadigClBottom3 = 2131296311;
        public static int actDadigClRoot = 2131296312;
        public static int actDadigIvDelete = 2131296313;
        public static int actDadigLlBottomGridsLayout = 2131296314;
        public static int actDadigLlBottomTextsLayout = 2131296315;
        public static int actDadigRvCenter = 2131296316;
        public static int actDadigTitleBar = 2131296317;
        public static int actDadigTvInfo = 2131296318;
        public static int actExportTextEtSettingText = 2131296319;
        public static int actExportTextTitleBar = 2131296320;
        public static int actExportTextTvCopy = 2131296321;
        public static int actImportTextTitleBar = 2131296322;
        public static int actImportTextTvImport = 2131296323;
        public static int actOpenSourceTitleBar = 2131296324;
        public static int actOpenSourceTvContent = 2131296325;
        public static int actRunClInFingerBoundary = 2131296326;
        public static int actRunClRoot = 2131296327;
        public static int actRunIvSetting = 2131296328;
        public static int actRunIvTopPreview = 2131296329;
        public static int actRunRvCenter = 2131296330;
        public static int actRunRvPreview1 = 2131296331;
        public static int actRunRvPreview2 = 2131296332;
        public static int actRunRvPreview3 = 2131296333;
        public static int actRunRvPreview4 = 2131296334;
        public static int actRunRvTopPreview = 2131296335;
        public static int actRunTvReadyToTouchText1 = 2131296336;
        public static int actRunTvReadyToTouchText2 = 2131296337;
        public static int actRunTvTopDetail = 2131296338;
        public static int actRunTvTopPreview = 2131296339;
        public static int actSelectRv = 2131296340;
        public static int actSettingEtcSivDoubleTapApp = 2131296341;
        public static int actSettingEtcSivSwipeB2T = 2131296342;
        public static int actSettingEtcSivSwipeL2R = 2131296343;
        public static int actSettingEtcSivSwipeR2L = 2131296344;
        public static int actSettingEtcSivSwipeT2B = 2131296345;
        public static int actSettingEtcSivTopGestureBoundary = 2131296346;
        public static int actSettingEtcSivUseDoubleTap = 2131296347;
        public static int actSettingEtcSivUseTopBoundary = 2131296348;
        public static int actSettingEtcTitleBar = 2131296349;
        public static int actSettingHomeSivAppInfo = 2131296350;
        public static int actSettingHomeSivBottomBar = 2131296351;
        public static int actSettingHomeSivEtcGesture = 2131296352;
        public static int actSettingHomeSivExport = 2131296353;
        public static int actSettingHomeSivImport = 2131296354;
        public static int actSettingHomeSivInFingerGesture = 2131296355;
        public static int actSettingHomeSivOpenSource = 2131296356;
        public static int actSettingHomeSivTheme = 2131296357;
        public static int actSettingHomeTitleBar = 2131296358;
        public static int actSettingInFingerSivOpenDistance = 2131296359;
        public static int actSettingInFingerSivSetApp = 2131296360;
        public static int actSettingInFingerSivUse = 2131296361;
        public static int actSettingInFingerSivWindowSize = 2131296362;
        public static int actSettingInFingerTitleBar = 2131296363;
        public static int actSettingSelectTitleBar = 2131296364;
        public static int actSplashLlContent = 2131296365;
        public static int actSplashRoot = 2131296366;
        public static int dialogSettingListClTwoStep = 2131296447;
        public static int dialogSettingListEtTitle = 2131296448;
        public static int dialogSettingListIncBottomButtons = 2131296449;
        public static int dialogSettingListIncTitle = 2131296450;
        public static int dialogSettingListIvClose = 2131296451;
        public static int dialogSettingListIvIcon = 2131296452;
        public static int dialogSettingListRv = 2131296453;
        public static int dialogSettingListTvContent = 2131296454;
        public static int dialogSettingListTvPreviewInIcon = 2131296455;
        public static int dialogSettingListTvTitleText = 2131296456;
        public static int dialogSettingOpenDistanceClContent = 2131296457;
        public static int dialogSettingOpenDistanceIncBottomButtons = 2131296458;
        public static int dialogSettingOpenDistanceIncSeekBar = 2131296459;
        public static int dialogSettingOpenDistanceIncTitle = 2131296460;
        public static int dialogSettingOpenDistanceIvHome = 2131296461;
        public static int dialogSettingOpenDistanceIvPerson = 2131296462;
        public static int dialogSettingOpenDistanceSpace = 2131296463;
        public static int dialogSettingOpenDistanceViewWay = 2131296464;
        public static int dialogSettingTitleAndContentEtContent = 2131296465;
        public static int dialogSettingTitleAndContentEtTitle = 2131296466;
        public static int dialogSettingTitleAndContentIncBottomButtons = 2131296467;
        public static int dialogSettingTitleAndContentIncTitle = 2131296468;
        public static int dialogSettingTitleAndContentIvIcon = 2131296469;
        public static int dialogSettingTitleAndContentTvContent = 2131296470;
        public static int dialogSettingTitleAndContentTvContextText = 2131296471;
        public static int dialogSettingTitleAndContentTvPreviewInIcon = 2131296472;
        public static int dialogSettingTitleAndContentTvTitleText = 2131296473;
        public static int dialogSettingTopBoundaryClContent = 2131296474;
        public static int dialogSettingTopBoundaryIncBottomButtons = 2131296475;
        public static int dialogSettingTopBoundaryIncSeekBar = 2131296476;
        public static int dialogSettingTopBoundaryIncTitle = 2131296477;
        public static int dialogSettingTopBoundaryTvTopBoundary = 2131296478;
        public static int dialogSettingTopBoundaryViewTopBoundary = 2131296479;
        public static int dialogSettingWindowSizeClContent = 2131296480;
        public static int dialogSettingWindowSizeIncBottomButtons = 2131296481;
        public static int dialogSettingWindowSizeIncSeekBar = 2131296482;
        public static int dialogSettingWindowSizeIncTitle = 2131296483;
        public static int dialogSettingWindowSizeIvPreview = 2131296484;
        public static int dialogSimpleListTv0 = 2131296485;
        public static int dialogSimpleListTv1 = 2131296486;
        public static int dialogSimpleListTv2 = 2131296487;
        public static int dialogSimpleListTv3 = 2131296488;
        public static int dialogSimpleListTv4 = 2131296489;
        public static int dialogSimpleListTv5 = 2131296490;
        public static int dialogSimpleListTv6 = 2131296491;
        public static int dialogSimpleListTv7 = 2131296492;
        public static int incBottomButtonsTvCancel = 2131296547;
        public static int incBottomButtonsTvSave = 2131296548;
        public static int incSeekBarWithNumberEt = 2131296549;
        public static int incSeekBarWithNumberSb = 2131296550;
        public static int incSeekBarWithNumberTvMax = 2131296551;
        public static int incSeekBarWithNumberTvMin = 2131296552;
        public static int incTitleIvIcon = 2131296553;
        public static int incTitleTvTitle = 2131296554;
        public static int incTitleViewBottomLine = 2131296555;
        public static int itemApplicationIvIcon = 2131296559;
        public static int itemFolderClIcon = 2131296560;
        public static int itemIdAndTitleTvTitle = 2131296561;
        public static int itemSelectBasicAppIvIcon = 2131296562;
        public static int itemSelectBasicAppTvTitle = 2131296563;
        public static int itemSelectSpecificAppIvIcon = 2131296564;
        public static int itemSelectSpecificAppTvTitle = 2131296565;
        public static int itemTextOnIconIv = 2131296566;
        public static int itemTextOnIconTv = 2131296567;
        public static int settingItemViewIvIcon = 2131296674;
        public static int settingItemViewSw = 2131296675;
        public static int settingItemViewTvContent = 2131296676;
        public static int settingItemViewTvResult = 2131296677;
        public static int titleBarViewClInput = 2131296740;
        public static int titleBarViewEtSearch = 2131296741;
        public static int titleBarViewIvBackBtn = 2131296742;
        public static int titleBarViewIvClear = 2131296743;
        public static int titleBarViewIvIcon1 = 2131296744;
        public static int titleBarViewIvIcon2 = 2131296745;
        public static int titleBarViewIvSearch = 2131296746;
        public static int titleBarViewTvTitle = 2131296747;

        private id() {}
    }

    public static final class layout {
        public static int activity_application_info = 2131492892;
        public static int activity_black_screen = 2131492893;
        public static int activity_dadig = 2131492894;
        public static int activity_export_text = 2131492895;
        public static int activity_import_text = 2131492896;
        public static int activity_main = 2131492897;
        public static int activity_open_source = 2131492898;
        public static int activity_run = 2131492899;
        public static int activity_select = 2131492900;
        public static int activity_setting_etc = 2131492901;
        public static int activity_setting_home = 2131492902;
        public static int activity_setting_in_finger = 2131492903;
        public static int activity_splash = 2131492904;
        public static int dialog_setting_list = 2131492921;
        public static int dialog_setting_open_distance = 2131492922;
        public static int dialog_setting_title_and_content = 2131492923;
        public static int dialog_setting_top_boundray = 2131492924;
        public static int dialog_setting_window_size = 2131492925;
        public static int dialog_simple_list = 2131492926;
        public static int include_bottom_buttons = 2131492929;
        public static int include_seek_bar_with_number = 2131492930;
        public static int include_title = 2131492931;
        public static int item_application = 2131492932;
        public static int item_empty = 2131492933;
        public static int item_folder = 2131492934;
        public static int item_id_and_title = 2131492935;
        public static int item_select_basic_app = 2131492936;
        public static int item_select_specific_app = 2131492937;
        public static int item_text_on_icon = 2131492938;
        public static int setting_item_view = 2131492992;
        public static int title_bar_view = 2131493008;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class raw {
        public static int open_source_info = 2131689472;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131755035;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820552;
        public static int AppTheme_Transparent = 2131820553;
        public static int AppTheme_Transparent_Bright = 2131820554;
        public static int AppTheme_Transparent_Dark = 2131820555;
        public static int DadigBottomRecyclerView = 2131820775;
        public static int DadigBottomTextView = 2131820776;
        public static int PurpleTitleTextView = 2131820833;
        public static int RecyclerViewInRun = 2131820834;
        public static int SeekBarStyle = 2131820852;
        public static int SelectorDialogText = 2131820853;
        public static int SwitchStyle = 2131820875;

        private style() {}
    }

    public static final class styleable {
        public static int SettingItem_leftIcon = 0;
        public static int SettingItem_mainContent = 1;
        public static int SettingItem_useResult = 2;
        public static int SettingItem_useSwitch = 3;
        public static int TitleBar_icon1 = 0;
        public static int TitleBar_icon2 = 1;
        public static int TitleBar_title = 2;
        public static int TitleBar_useBackIcon = 3;
        public static int[] SettingItem = new int[] { R.attr.leftIcon, R.attr.mainContent, R.attr.useResult, R.attr.useSwitch };
        public static int[] TitleBar = new int[] { R.attr.icon1, R.attr.icon2, R.attr.title, R.attr.useBackIcon };

        private styleable() {}
    }
}
