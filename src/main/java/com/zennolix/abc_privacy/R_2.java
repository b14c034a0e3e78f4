/*
 * Supplies fixed integer identifiers, one public static final constant per named item, sorted by
 * kind into seventeen nested holder classes such as anim, color, drawable, id, layout, string and
 * styleable. Nothing here runs beyond class initialisation. There are no methods, and every holder
 * has a private constructor, so callers only read a value such as R_2.string.ok to get a number to
 * pass on. Apart from styleable, each holder gives all its values the same upper sixteen bits, so
 * no number is shared between two holders. styleable is the one place where constants depend on
 * each other: its index constants point into int arrays that reuse attr values.
 */
package com.zennolix.abc_privacy;

/**
 * Acts only as a namespace. It has no fields of its own, and every constant is reached through a
 * nested holder: R_2.drawable.camera, for example, yields 0x7f080096. Each int here is a
 * compile-time constant, so javac copies the number into every class that reads it. If a value
 * changes here, those classes must be recompiled too, or they keep using the old number.
 */
public final class R_2 {
    /**
     * The private constructor stops other classes from creating an R_2 object. Such an object
     * would have nothing to hold, because every member is static and is read through the class
     * name.
     */
    private R_2() {}

    /**
     * Holds a single animation identifier, under the 0x7f01 prefix that no other holder uses. The
     * compiler still accepts this int anywhere an int is expected, so only the R_2.anim qualifier
     * shows that it names an animation.
     */
    public static final class anim {
        /**
         * blurin_blurout is a constant with a literal initialiser, so it can appear as a case
         * label in a switch. Javac rejects two labels with equal values in one switch, and only
         * the distinct numbers across holders keep that from happening when ids of different kinds
         * are mixed.
         */
        public static final int blurin_blurout = 0x7f01000c;

        /**
         * Every holder follows this pattern: a private constructor and only static members.
         * R_2.anim therefore serves purely as a qualifier, as in R_2.anim.blurin_blurout, and is
         * never instantiated.
         */
        private anim() {}
    }

    /**
     * The twelve array identifiers run without a gap from 0x7f030000 to 0x7f03000b. Most other
     * holders do skip numbers, so code should name each constant rather than add an offset to the
     * first one. Inserting a new name between two existing ones would shift every later number and
     * silently redirect any computed id.
     */
    public static final class array {
        /**
         * The *_entries and *_values constants come in name pairs on adjacent numbers, here
         * 0x7f030000 and 0x7f030001. They remain separate identifiers, so a lookup through one
         * never yields the other's content, and a caller that needs both must read both.
         */
        public static final int batch_mode_entries = 0x7f030000;
        public static final int batch_mode_values = 0x7f030001;
        /**
         * connection_states (0x7f030002) and faq_text (0x7f030003) have no _entries or _values
         * partner. Each stands alone between the batch_mode pair and the log_timestamp pair.
         */
        public static final int connection_states = 0x7f030002;
        public static final int faq_text = 0x7f030003;
        public static final int log_timestamp_entries = 0x7f030004;
        public static final int log_timestamp_values = 0x7f030005;
        public static final int reported_os_entries = 0x7f030006;
        public static final int reported_os_values = 0x7f030007;
        public static final int software_token_entries = 0x7f030008;
        public static final int software_token_values = 0x7f030009;
        /**
         * split_tunnel_mode_values closes the holder at 0x7f03000b, the twelfth consecutive value
         * counted from 0x7f030000 (0x0b is eleven steps past zero).
         */
        public static final int split_tunnel_mode_entries = 0x7f03000a;
        public static final int split_tunnel_mode_values = 0x7f03000b;

        private array() {}
    }

    /**
     * Holds six attribute identifiers, and each of them appears again as an element of one int
     * array in styleable further down. For example, title (0x7f04046d) is the second element of
     * styleable.FileSelectLayout. If a value here changes without the matching array element, the
     * two fall out of step.
     */
    public static final class attr {
        /**
         * certificate, 0x7f0400a1, is element 0 of styleable.FileSelectLayout, which is why
         * styleable.FileSelectLayout_certificate equals 0.
         */
        public static final int certificate = 0x7f0400a1;
        /**
         * countryCode, 0x7f04014f, is the only element of styleable.Server_Flag, so the index
         * constant Server_Flag_countryCode is 0 and that array has length 1.
         */
        public static final int countryCode = 0x7f04014f;
        /**
         * hint, imgSrc and imgTint (0x7f040219, 0x7f04022f and 0x7f040230) are the three elements
         * of styleable.SpinnerView, in that order. The SpinnerView_* index constants follow the
         * same order as 0, 1 and 2.
         */
        public static final int hint = 0x7f040219;
        public static final int imgSrc = 0x7f04022f;
        public static final int imgTint = 0x7f040230;
        /**
         * attr.title and id.title share a name but not a value: 0x7f04046d against 0x7f0a02e8.
         * Only the holder name picks the right one. Passing the wrong one still compiles, because
         * both are plain ints.
         */
        public static final int title = 0x7f04046d;

        private attr() {}
    }

    /**
     * Holds two boolean identifiers with almost the same name. isTab is 0x7f050005 and isTablet is
     * 0x7f050006, and a lookup through one tells nothing about the other.
     */
    public static final class bool {
        /**
         * isTab and isTablet are distinct entries one apart. Code reading the wrong one gets
         * whatever the other entry holds, with no compile-time warning.
         */
        public static final int isTab = 0x7f050005;
        public static final int isTablet = 0x7f050006;

        private bool() {}
    }

    /**
     * Holds colour identifiers, all with the 0x7f06 prefix. Similar names map to distinct numbers:
     * green is 0x7f060080, colorgreen is 0x7f060040 and light_green is 0x7f060088. Renaming or
     * swapping one of them changes which entry callers reach.
     */
    public static final class color {
        public static final int app_background = 0x7f06001e;
        public static final int app_theme_color = 0x7f06001f;
        public static final int black = 0x7f060024;
        public static final int brown = 0x7f06002b;
        /**
         * colorAccent and colorAccentLight are neighbours at 0x7f060038 and 0x7f060039 but are
         * independent entries. The suffix creates no link between their values in this class.
         */
        public static final int colorAccent = 0x7f060038;
        public static final int colorAccentLight = 0x7f060039;
        public static final int colorGray = 0x7f06003a;
        public static final int colorPrimary = 0x7f06003b;
        public static final int colorPrimaryDark = 0x7f06003c;
        public static final int colorRed = 0x7f06003d;
        public static final int colorSelected = 0x7f06003e;
        public static final int colorUnSelected = 0x7f06003f;
        public static final int colorgreen = 0x7f060040;
        public static final int dark_grey = 0x7f06004c;
        public static final int editFieldLabel = 0x7f060078;
        public static final int editTextColor = 0x7f060079;
        public static final int gray_mid = 0x7f06007f;
        public static final int green = 0x7f060080;
        public static final int lightGray = 0x7f060087;
        public static final int light_green = 0x7f060088;
        /**
         * The numbers jump from light_green at 0x7f060088 to messageGray at 0x7f0602dd, a gap of
         * 0x255 (597). Ids within a holder are not packed, so subtracting one colour id from
         * another gives nothing meaningful.
         */
        public static final int messageGray = 0x7f0602dd;
        public static final int msgListColor1 = 0x7f0602de;
        public static final int msgListColor2 = 0x7f0602df;
        public static final int red_text = 0x7f060323;
        /**
         * royal_blue (0x7f060326) and royal_blue_dull (0x7f060327) sit next to each other only
         * because their names sort together. Nothing here ties the second to the first.
         */
        public static final int royal_blue = 0x7f060326;
        public static final int royal_blue_dull = 0x7f060327;
        public static final int spinnerItemColor = 0x7f06032c;
        public static final int text_color = 0x7f060334;
        public static final int toolbarTitle = 0x7f060335;
        public static final int white = 0x7f06033b;
        public static final int yellow = 0x7f06033c;
        public static final int yellowOrange = 0x7f06033d;

        private color() {}
    }

    /**
     * Holds four dimension identifiers under the 0x7f07 prefix. app_span (0x7f070053) follows the
     * two activity margins at 0x7f070051 and 0x7f070052, while label_settings sits apart at
     * 0x7f0700a2.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        public static final int app_span = 0x7f070053;
        public static final int label_settings = 0x7f0700a2;

        private dimen() {}
    }

    /**
     * Holds the image identifiers and is one of the largest holders. Many names here repeat names
     * in other holders, for instance camera, divider, share and lock, and only the R_2.drawable
     * qualifier separates them. The type system cannot catch a drawable id passed where a view id
     * belongs.
     */
    public static final class drawable {
        public static final int aaa = 0x7f08002a;
        public static final int abc_privacy_logo = 0x7f08005d;
        public static final int antivirus = 0x7f08007d;
        public static final int back_icon = 0x7f080080;
        public static final int back_menu = 0x7f080081;
        public static final int background_img = 0x7f080082;
        public static final int bg_action_button = 0x7f080083;
        public static final int bg_com = 0x7f080084;
        public static final int bg_et_passcode = 0x7f080085;
        public static final int bg_phone = 0x7f080086;
        public static final int bg_rounded = 0x7f080087;
        public static final int bg_rounded_green = 0x7f080088;
        public static final int bg_rounded_green_thick = 0x7f080089;
        public static final int bg_rounded_grey = 0x7f08008a;
        public static final int bg_sku_option = 0x7f08008b;
        public static final int bg_splash_phone = 0x7f08008c;
        public static final int button_shape = 0x7f080095;
        /**
         * drawable.camera is 0x7f080096, while id.camera is 0x7f0a008e. If they are swapped, the
         * code still compiles, so the qualifier is the only guard.
         */
        public static final int camera = 0x7f080096;
        public static final int check = 0x7f080097;
        public static final int circle = 0x7f080098;
        public static final int circuler_select_msg = 0x7f080099;
        public static final int connect_button = 0x7f0800ad;
        public static final int connect_button_l = 0x7f0800ae;
        public static final int connecting_animation = 0x7f0800af;
        public static final int cross_icon = 0x7f0800b0;
        public static final int custum_button = 0x7f0800b1;
        public static final int custum_button_2 = 0x7f0800b2;
        public static final int disconnect_button = 0x7f0800b8;
        /**
         * drawable.divider (0x7f0800b9) differs from id.divider (0x7f0a00ea), and id.divider1
         * (0x7f0a00eb) is a third, separate number. A missing or extra digit in the name selects a
         * different entry.
         */
        public static final int divider = 0x7f0800b9;
        public static final int document = 0x7f0800ba;
        public static final int dots = 0x7f0800bc;
        public static final int downsign = 0x7f0800bd;
        public static final int email = 0x7f0800bf;
        public static final int f_0 = 0x7f0800c0;
        public static final int feedback = 0x7f0800c1;
        public static final int file = 0x7f0800c2;
        public static final int files = 0x7f0800c3;
        /**
         * Numbering jumps from flag_gr at 0x7f08011f to folder at 0x7f0801c4, a gap of 0xa5 (165).
         * This is another case where neighbouring names do not have neighbouring numbers.
         */
        public static final int flag_gr = 0x7f08011f;
        public static final int folder = 0x7f0801c4;
        public static final int gallery = 0x7f0801c5;
        public static final int gray_arrow_drop_down_icon = 0x7f0801c9;
        public static final int hidden = 0x7f0801ca;
        public static final int ic_apps = 0x7f0801cb;
        public static final int ic_browser = 0x7f0801ce;
        public static final int ic_call = 0x7f0801cf;
        public static final int ic_call_history = 0x7f0801d6;
        public static final int ic_check_circle_black = 0x7f0801d7;
        public static final int ic_checked = 0x7f0801d9;
        public static final int ic_chevron_right_black_24dp = 0x7f0801da;
        public static final int ic_contact = 0x7f0801de;
        public static final int ic_edit = 0x7f0801e0;
        public static final int ic_exit_to_app_black = 0x7f0801e2;
        public static final int ic_feather_pencil = 0x7f0801e3;
        public static final int ic_help = 0x7f0801e4;
        public static final int ic_incoming_call = 0x7f0801e5;
        /**
         * drawable.ic_launcher (0x7f0801e8) and mipmap.ic_launcher (0x7f100001) are different
         * entries. The same holds for ic_launcher_round (0x7f0801ee against 0x7f100003) and
         * ic_launcher_foreground (0x7f0801ed against 0x7f100002), so a move between holders
         * changes the number callers get.
         */
        public static final int ic_launcher = 0x7f0801e8;
        public static final int ic_launcher_background = 0x7f0801e9;
        /**
         * The ordinal-named launcher images are numbered by spelling, not by count: eigth
         * 0x7f0801ea, fifth 0x7f0801eb, first 0x7f0801ec, second 0x7f0801ef, seventh 0x7f0801f0,
         * sixth 0x7f0801f1 and third 0x7f0801f2, with foreground and round in between. Picking the
         * nth image therefore needs an explicit list of these names, not first plus n.
         */
        public static final int ic_launcher_eigth = 0x7f0801ea;
        public static final int ic_launcher_fifth = 0x7f0801eb;
        public static final int ic_launcher_first = 0x7f0801ec;
        public static final int ic_launcher_foreground = 0x7f0801ed;
        public static final int ic_launcher_round = 0x7f0801ee;
        public static final int ic_launcher_second = 0x7f0801ef;
        public static final int ic_launcher_seventh = 0x7f0801f0;
        public static final int ic_launcher_sixth = 0x7f0801f1;
        public static final int ic_launcher_third = 0x7f0801f2;
        public static final int ic_left_arrow = 0x7f0801f3;
        public static final int ic_less_then = 0x7f0801f4;
        public static final int ic_lock_open_white = 0x7f0801f5;
        public static final int ic_lock_white = 0x7f0801f6;
        public static final int ic_memo = 0x7f0801fa;
        public static final int ic_menu_icon = 0x7f0801fb;
        public static final int ic_outcoming_call = 0x7f080200;
        public static final int ic_photo = 0x7f080201;
        public static final int ic_privacy = 0x7f080202;
        public static final int ic_settings = 0x7f080204;
        public static final int ic_settings_black_24px = 0x7f080205;
        public static final int ic_share = 0x7f080206;
        public static final int ic_sms = 0x7f080207;
        public static final int ic_video = 0x7f080208;
        public static final int ic_warning_black_24px = 0x7f080209;
        public static final int icon_profile_dummy = 0x7f08020a;
        public static final int internal_bg = 0x7f08020b;
        public static final int linear_border_boxes = 0x7f08020d;
        public static final int lock = 0x7f08020e;
        public static final int lock_alter = 0x7f08020f;
        /**
         * The name menu is used three ways here: as the holder class R_2.menu, as drawable.menu
         * (0x7f080225) and as string.menu (0x7f130121). Each needs its full qualifier to be read
         * unambiguously.
         */
        public static final int menu = 0x7f080225;
        public static final int new_background_pop_up = 0x7f08024c;
        public static final int notes_background = 0x7f08024d;
        public static final int pdf = 0x7f08025b;
        public static final int pin_location = 0x7f08025c;
        public static final int play = 0x7f08025d;
        public static final int plus = 0x7f08025e;
        public static final int ppt = 0x7f08025f;
        public static final int premium_dialog_background = 0x7f080260;
        public static final int premium_gold = 0x7f080261;
        public static final int privacypolicy = 0x7f080262;
        public static final int progress_bar_circular_white = 0x7f080263;
        public static final int protect_app = 0x7f080264;
        public static final int rate_ic_star_yellow = 0x7f080265;
        public static final int rateus_icon = 0x7f080266;
        public static final int rounded_corner = 0x7f080267;
        public static final int rounded_edit_text = 0x7f080268;
        public static final int scan_icon = 0x7f08026a;
        public static final int scanning = 0x7f08026b;
        public static final int scanning_white = 0x7f08026c;
        public static final int search_icon = 0x7f08026d;
        public static final int selector_click_setting = 0x7f08026e;
        public static final int selector_normal_setting = 0x7f08026f;
        public static final int selector_setting_item = 0x7f080270;
        public static final int settings_colored = 0x7f080271;
        public static final int shape_app_bg = 0x7f080272;
        public static final int shape_circular_skip_btn = 0x7f080273;
        public static final int shape_premium_left = 0x7f080274;
        public static final int shape_premium_middle = 0x7f080275;
        public static final int shape_premium_right = 0x7f080276;
        public static final int shape_rounded_light_grey_bg = 0x7f080277;
        public static final int shape_rounded_sky_blue_button = 0x7f080278;
        public static final int shape_rounded_sky_blue_button2 = 0x7f080279;
        /**
         * share has three distinct numbers in three holders: drawable.share 0x7f08027a, id.share
         * 0x7f0a028d and string.share 0x7f1301e6. A call that wants the text needs the string one,
         * and so on.
         */
        public static final int share = 0x7f08027a;
        public static final int signals = 0x7f08027b;
        public static final int similar_best = 0x7f08027c;
        public static final int splash_bg = 0x7f08027d;
        public static final int splash_icon = 0x7f08027e;
        public static final int star = 0x7f080281;
        public static final int success = 0x7f080282;
        public static final int toast_bg = 0x7f080284;
        public static final int toast_bg_warning = 0x7f080285;
        public static final int trustlook_logo_splash = 0x7f080289;
        public static final int txt = 0x7f08028a;
        public static final int upsign = 0x7f08028b;
        public static final int video_icon = 0x7f08028c;
        public static final int video_icon_youtube = 0x7f08028d;
        public static final int vip = 0x7f08028e;
        public static final int vpn_icon = 0x7f08028f;
        public static final int xls = 0x7f080292;

        private drawable() {}
    }

    /**
     * Holds seven font identifiers, 0x7f090000 through 0x7f090006, with no gaps. Each quicksand_*
     * name is its own entry rather than one entry plus a parameter.
     */
    public static final class font {
        /**
         * avalon takes the first font value, 0x7f090000, because it sorts first by name. Adding a
         * font whose name sorts earlier would move every later font number.
         */
        public static final int avalon = 0x7f090000;
        public static final int dinnextroundedltpro_bold = 0x7f090001;
        public static final int dinnextroundedltpro_regular = 0x7f090002;
        public static final int quicksand_bold = 0x7f090003;
        public static final int quicksand_light = 0x7f090004;
        public static final int quicksand_medium = 0x7f090005;
        public static final int quicksand_regular = 0x7f090006;

        private font() {}
    }

    /**
     * Holds the view and item identifiers, the largest holder here. Because they are compile-time
     * constants, they can serve as case labels in a switch on a clicked item's id. That works
     * because no two names in this holder share a number.
     */
    public static final class id {
        /**
         * Duration (0x7f0a0004) and duration_text (0x7f0a00fb) differ in case and suffix and are
         * unrelated entries. The three capitalised names, Duration, View_download and View_upload,
         * take the lowest numbers in this holder, ahead of every lowercase name.
         */
        public static final int Duration = 0x7f0a0004;
        public static final int View_download = 0x7f0a000f;
        public static final int View_upload = 0x7f0a0010;
        public static final int action_settings = 0x7f0a0044;
        public static final int actions_RL = 0x7f0a0047;
        public static final int adMobView_home_screen = 0x7f0a0049;
        public static final int adMobView_native = 0x7f0a004a;
        /**
         * The ad_* ids form nine consecutive values from 0x7f0a004b to 0x7f0a0053. There is no
         * ad_skip_bt or ad_headlines here, so code shared with the on_screen_ad_* set further down
         * cannot assume both sets hold the same names.
         */
        public static final int ad_advertiser = 0x7f0a004b;
        public static final int ad_app_icon = 0x7f0a004c;
        public static final int ad_body = 0x7f0a004d;
        public static final int ad_call_to_action = 0x7f0a004e;
        public static final int ad_headline = 0x7f0a004f;
        public static final int ad_media = 0x7f0a0050;
        public static final int ad_price = 0x7f0a0051;
        public static final int ad_stars = 0x7f0a0052;
        public static final int ad_store = 0x7f0a0053;
        public static final int agreement_txt = 0x7f0a0057;
        public static final int animationView = 0x7f0a005f;
        public static final int app_icon = 0x7f0a0060;
        public static final int apps = 0x7f0a0061;
        public static final int auto_connect_layout = 0x7f0a0069;
        public static final int back_btn = 0x7f0a006b;
        public static final int back_home = 0x7f0a006c;
        public static final int back_img = 0x7f0a006d;
        public static final int body = 0x7f0a0073;
        public static final int body_msg = 0x7f0a0074;
        public static final int browser = 0x7f0a0077;
        public static final int btnCompose = 0x7f0a007d;
        public static final int btnContinue = 0x7f0a007e;
        public static final int btnLock = 0x7f0a007f;
        public static final int btnRetry = 0x7f0a0080;
        public static final int btnUpdate = 0x7f0a0081;
        public static final int btn_cncl = 0x7f0a0082;
        public static final int btn_dscnt = 0x7f0a0083;
        public static final int btn_exit = 0x7f0a0084;
        public static final int btn_rate = 0x7f0a0085;
        public static final int btn_scan = 0x7f0a0086;
        public static final int btn_share = 0x7f0a0087;
        public static final int btn_star = 0x7f0a0088;
        public static final int calculate_btn22 = 0x7f0a008a;
        public static final int call_history = 0x7f0a008b;
        public static final int call_history_parent_ll = 0x7f0a008c;
        public static final int call_type = 0x7f0a008d;
        /**
         * id.camera (0x7f0a008e) and id.camera_txt (0x7f0a008f) are adjacent but separate. The
         * same happens for gallery (0x7f0a0137) and gallery_txt (0x7f0a0138).
         */
        public static final int camera = 0x7f0a008e;
        public static final int camera_txt = 0x7f0a008f;
        public static final int cancelBtn = 0x7f0a0090;
        public static final int cancel_action_tv = 0x7f0a0092;
        public static final int cancel_btn = 0x7f0a0093;
        public static final int cancel_button = 0x7f0a0094;
        public static final int change_app_icon = 0x7f0a009c;
        public static final int change_icon = 0x7f0a009d;
        public static final int change_password = 0x7f0a009e;
        public static final int change_server = 0x7f0a009f;
        /**
         * id.check (0x7f0a00a0) and id.checkbox (0x7f0a00a1) differ by one, and drawable.check is
         * yet another number, 0x7f080097.
         */
        public static final int check = 0x7f0a00a0;
        public static final int checkbox = 0x7f0a00a1;
        public static final int child_countryImage = 0x7f0a00a3;
        public static final int child_countryName = 0x7f0a00a4;
        public static final int child_item = 0x7f0a00a5;
        public static final int circleView_disconnect = 0x7f0a00a7;
        public static final int cities_list_recyclerView = 0x7f0a00a9;
        public static final int connection_ad_native = 0x7f0a00b2;
        public static final int contacts = 0x7f0a00b4;
        public static final int container = 0x7f0a00b5;
        public static final int containerMain = 0x7f0a00b6;
        public static final int copy_btn = 0x7f0a00bb;
        public static final int country_flag = 0x7f0a00c1;
        public static final int date = 0x7f0a00c7;
        public static final int description = 0x7f0a00ce;
        public static final int disconnected_county = 0x7f0a00e6;
        public static final int disconnected_download = 0x7f0a00e7;
        public static final int disconnected_upload = 0x7f0a00e8;
        public static final int divider = 0x7f0a00ea;
        public static final int divider1 = 0x7f0a00eb;
        public static final int doinline = 0x7f0a00ec;
        public static final int doneBtn = 0x7f0a00ed;
        public static final int done_progress_bar = 0x7f0a00ee;
        public static final int download_text = 0x7f0a00f0;
        public static final int drawer_layout_wifi_scan = 0x7f0a00f7;
        public static final int drawer_menu = 0x7f0a00f8;
        public static final int dscnt_ad = 0x7f0a00fa;
        public static final int duration_text = 0x7f0a00fb;
        public static final int edit_text = 0x7f0a0101;
        public static final int edit_text_title = 0x7f0a0103;
        public static final int edtSecretCode = 0x7f0a0104;
        public static final int edtSpinnerView = 0x7f0a0105;
        public static final int edtUserName = 0x7f0a0106;
        public static final int etMobNumber = 0x7f0a010f;
        public static final int etPasscode = 0x7f0a0110;
        public static final int etPasscodeConfirm = 0x7f0a0111;
        public static final int expandableListView = 0x7f0a0114;
        public static final int fabLock = 0x7f0a0116;
        public static final int fdButtonSelect = 0x7f0a0118;
        public static final int fdClear = 0x7f0a0119;
        public static final int fdLinearLayoutList = 0x7f0a011a;
        public static final int fdrowimage = 0x7f0a011b;
        public static final int fdrowtext = 0x7f0a011c;
        public static final int file_select_button = 0x7f0a011d;
        public static final int file_selected_description = 0x7f0a011e;
        public static final int file_selected_item = 0x7f0a011f;
        public static final int file_title = 0x7f0a0120;
        public static final int flContent = 0x7f0a012b;
        public static final int footer = 0x7f0a012e;
        public static final int forgot_password = 0x7f0a0130;
        public static final int fourth = 0x7f0a0131;
        public static final int fourthmonth = 0x7f0a0132;
        public static final int frame = 0x7f0a0134;
        public static final int freetrial = 0x7f0a0135;
        public static final int gallery = 0x7f0a0137;
        public static final int gallery_txt = 0x7f0a0138;
        public static final int gifImageView1 = 0x7f0a013b;
        public static final int header = 0x7f0a0143;
        public static final int header_LL = 0x7f0a0144;
        public static final int help = 0x7f0a0146;
        public static final int hidden_apps_icon = 0x7f0a0147;
        public static final int hidden_videos_icon = 0x7f0a0148;
        public static final int hide_action_tv = 0x7f0a0149;
        public static final int hide_icon = 0x7f0a014a;
        public static final int hide_icon_civ = 0x7f0a014b;
        public static final int icon = 0x7f0a0152;
        public static final int icon_home = 0x7f0a0154;
        /**
         * The numbered imageView names sort as text, not as numbers: imageView1 0x7f0a015b,
         * imageView18 0x7f0a015c, imageView19 0x7f0a015d and only then imageView2 0x7f0a015e. The
         * digit in a name predicts nothing about its value.
         */
        public static final int imageView = 0x7f0a015a;
        public static final int imageView1 = 0x7f0a015b;
        public static final int imageView18 = 0x7f0a015c;
        public static final int imageView19 = 0x7f0a015d;
        public static final int imageView2 = 0x7f0a015e;
        public static final int imageView20 = 0x7f0a015f;
        public static final int imageView21 = 0x7f0a0160;
        public static final int imageView22 = 0x7f0a0161;
        public static final int imageView7 = 0x7f0a0162;
        public static final int imageView8 = 0x7f0a0163;
        public static final int imageViewVIP = 0x7f0a0164;
        public static final int imageView_down = 0x7f0a0165;
        public static final int imageView_upp = 0x7f0a0166;
        public static final int image_view = 0x7f0a0167;
        public static final int imgLogo = 0x7f0a0168;
        public static final int img_detail_view = 0x7f0a0169;
        public static final int img_flg = 0x7f0a016a;
        public static final int img_stts = 0x7f0a016b;
        public static final int inlineFileData = 0x7f0a016e;
        public static final int item_save = 0x7f0a0174;
        public static final int item_settings = 0x7f0a0175;
        public static final int ivAdmin = 0x7f0a0177;
        public static final int ivApp = 0x7f0a0178;
        public static final int ivBack = 0x7f0a0179;
        public static final int ivHome = 0x7f0a017a;
        public static final int ivIcon = 0x7f0a017b;
        public static final int ivLock = 0x7f0a017c;
        public static final int ivLogo = 0x7f0a017d;
        public static final int ivPassword = 0x7f0a017e;
        public static final int ivPermission1 = 0x7f0a017f;
        public static final int ivPermission2 = 0x7f0a0180;
        public static final int ivUser = 0x7f0a0181;
        public static final int iv_image = 0x7f0a0182;
        public static final int junk_clean = 0x7f0a0185;
        public static final int languageSelectionSpinner = 0x7f0a0187;
        public static final int library = 0x7f0a018c;
        public static final int llApp = 0x7f0a0193;
        public static final int llSetting = 0x7f0a0194;
        public static final int llStatus = 0x7f0a0195;
        public static final int location_view = 0x7f0a0196;
        public static final int lock = 0x7f0a0197;
        public static final int lock_btn = 0x7f0a0198;
        public static final int lock_checkbox = 0x7f0a0199;
        public static final int lvApps = 0x7f0a019b;
        /**
         * id.main (0x7f0a019d), id.main_2 (0x7f0a019e) and id.main_layout (0x7f0a019f) are
         * consecutive here. menu.main, however, is 0x7f0f0001, so reading main through the wrong
         * holder gives a number from an unrelated range.
         */
        public static final int main = 0x7f0a019d;
        public static final int main_2 = 0x7f0a019e;
        public static final int main_layout = 0x7f0a019f;
        public static final int make_a_call_iv = 0x7f0a01a0;
        public static final int memo = 0x7f0a01ba;
        public static final int menu_icon = 0x7f0a01bb;
        public static final int mobile_malware_detection = 0x7f0a01bf;
        public static final int msg_txt = 0x7f0a01c7;
        public static final int name = 0x7f0a01e0;
        public static final int name_edit = 0x7f0a01e1;
        public static final int native_ad_view = 0x7f0a01e2;
        public static final int nav_helpus = 0x7f0a01e3;
        public static final int nav_rate = 0x7f0a01e4;
        public static final int nav_share = 0x7f0a01e5;
        public static final int nav_view = 0x7f0a01e6;
        public static final int new_btn = 0x7f0a01ef;
        public static final int new_vpn_hostname = 0x7f0a01f0;
        public static final int new_vpn_label = 0x7f0a01f1;
        public static final int next_button = 0x7f0a01f2;
        public static final int no_commit = 0x7f0a01f4;
        public static final int no_memo_tv = 0x7f0a01f5;
        /**
         * The on_screen_ad_* ids run as ten consecutive values from 0x7f0a01fd to 0x7f0a0206. This
         * set has headlines and skip_bt beside headline, but no stars, unlike the ad_* set above.
         */
        public static final int on_screen_ad_advertiser = 0x7f0a01fd;
        public static final int on_screen_ad_app_icon = 0x7f0a01fe;
        public static final int on_screen_ad_body = 0x7f0a01ff;
        public static final int on_screen_ad_call_to_action = 0x7f0a0200;
        public static final int on_screen_ad_headline = 0x7f0a0201;
        public static final int on_screen_ad_headlines = 0x7f0a0202;
        public static final int on_screen_ad_media = 0x7f0a0203;
        public static final int on_screen_ad_price = 0x7f0a0204;
        public static final int on_screen_ad_skip_bt = 0x7f0a0205;
        public static final int on_screen_ad_store = 0x7f0a0206;
        public static final int pager_desc_txt = 0x7f0a0218;
        public static final int pager_image = 0x7f0a0219;
        public static final int pager_title_txt = 0x7f0a021a;
        public static final int parentRL = 0x7f0a021e;
        public static final int path = 0x7f0a0223;
        public static final int pbLoading = 0x7f0a0225;
        public static final int photo = 0x7f0a0228;
        public static final int pictures = 0x7f0a0229;
        public static final int play = 0x7f0a022b;
        public static final int policy = 0x7f0a022c;
        public static final int premium = 0x7f0a0230;
        public static final int premium_close_btn = 0x7f0a0231;
        /**
         * premium_month, premium_week and premium_yearly are 0x7f0a0232, 0x7f0a0233 and
         * 0x7f0a0234. Their order follows the names alphabetically, not any length of time.
         */
        public static final int premium_month = 0x7f0a0232;
        public static final int premium_week = 0x7f0a0233;
        public static final int premium_yearly = 0x7f0a0234;
        public static final int press_img_txt = 0x7f0a0235;
        public static final int privacy_checkbox = 0x7f0a0237;
        public static final int privacy_content = 0x7f0a0238;
        public static final int privacy_link_button = 0x7f0a0239;
        public static final int privacy_title = 0x7f0a023a;
        public static final int proceedBtn = 0x7f0a023b;
        public static final int proceed_btn = 0x7f0a023c;
        public static final int progressBar = 0x7f0a023d;
        public static final int progress_bar = 0x7f0a023e;
        public static final int prompt = 0x7f0a0241;
        public static final int pv_main = 0x7f0a0242;
        public static final int radio_duration = 0x7f0a0244;
        public static final int radio_server = 0x7f0a0245;
        public static final int rate_layout = 0x7f0a0246;
        public static final int recycler_view1 = 0x7f0a0249;
        public static final int relative = 0x7f0a024a;
        public static final int relativeLayoutToast = 0x7f0a024b;
        public static final int remove_vpn = 0x7f0a024c;
        public static final int resend_sms = 0x7f0a024e;
        public static final int return_default_sms_btn = 0x7f0a0250;
        public static final int rlBtnContainer = 0x7f0a0257;
        public static final int rlCallType = 0x7f0a0258;
        public static final int rlEnableApps = 0x7f0a0259;
        public static final int rlExit = 0x7f0a025a;
        public static final int rlFormContainer = 0x7f0a025b;
        public static final int rlHelp = 0x7f0a025c;
        public static final int rlPermission1 = 0x7f0a025d;
        public static final int rlPermission2 = 0x7f0a025e;
        public static final int rlSelectMsg = 0x7f0a025f;
        public static final int rlSetAdmin = 0x7f0a0260;
        public static final int rlSetHome = 0x7f0a0261;
        public static final int rlSetPassword = 0x7f0a0262;
        public static final int rlStrip = 0x7f0a0263;
        public static final int rlSubmit = 0x7f0a0264;
        public static final int rl_select = 0x7f0a0265;
        public static final int rv = 0x7f0a0269;
        public static final int rvApps = 0x7f0a026a;
        public static final int rv_bigfile = 0x7f0a026b;
        public static final int save_btn = 0x7f0a026c;
        public static final int scrollView = 0x7f0a0275;
        public static final int search_et = 0x7f0a027c;
        public static final int second_layer = 0x7f0a0282;
        public static final int select_all_checkbox = 0x7f0a0283;
        public static final int send_btn = 0x7f0a0287;
        public static final int server_item = 0x7f0a0288;
        public static final int server_selection = 0x7f0a0289;
        public static final int server_text = 0x7f0a028a;
        public static final int serverclose = 0x7f0a028b;
        public static final int settings = 0x7f0a028c;
        public static final int share = 0x7f0a028d;
        public static final int share_btn = 0x7f0a028e;
        public static final int show_my_location = 0x7f0a0293;
        public static final int signal = 0x7f0a0294;
        public static final int size = 0x7f0a0296;
        public static final int sms = 0x7f0a0299;
        public static final int speed_sample = 0x7f0a02a1;
        public static final int spnrSpinnerView = 0x7f0a02a4;
        public static final int spring_dots_indicator = 0x7f0a02a8;
        /**
         * star_1 through star_5 happen to run without gaps from 0x7f0a02ae to 0x7f0a02b2. Nothing
         * in this class guarantees that, and a new name sorting between them would break any
         * computed star_1 + i, so each star is best read by its own constant.
         */
        public static final int star_1 = 0x7f0a02ae;
        public static final int star_2 = 0x7f0a02af;
        public static final int star_3 = 0x7f0a02b0;
        public static final int star_4 = 0x7f0a02b1;
        public static final int star_5 = 0x7f0a02b2;
        public static final int success_img = 0x7f0a02be;
        public static final int terms_page = 0x7f0a02cd;
        public static final int textView = 0x7f0a02d5;
        public static final int textView2 = 0x7f0a02d6;
        public static final int textView22 = 0x7f0a02d7;
        public static final int textView7 = 0x7f0a02d8;
        public static final int text_promo = 0x7f0a02dc;
        public static final int third = 0x7f0a02e3;
        public static final int thirdmonth = 0x7f0a02e4;
        public static final int tilSpinnerView = 0x7f0a02e5;
        public static final int time_info_tv = 0x7f0a02e7;
        /**
         * id.title (0x7f0a02e8) sits among title_choose_photo (0x7f0a02ea), title_resend
         * (0x7f0a02eb) and title_txt (0x7f0a02ed). The numbers between them are not used in this
         * holder.
         */
        public static final int title = 0x7f0a02e8;
        public static final int title_choose_photo = 0x7f0a02ea;
        public static final int title_resend = 0x7f0a02eb;
        public static final int title_txt = 0x7f0a02ed;
        public static final int token_devid_entry = 0x7f0a02f2;
        public static final int token_devid_space = 0x7f0a02f3;
        public static final int token_need_devid = 0x7f0a02f4;
        public static final int token_need_password = 0x7f0a02f5;
        public static final int token_password_entry = 0x7f0a02f6;
        public static final int token_string_clear = 0x7f0a02f7;
        public static final int token_string_entry = 0x7f0a02f8;
        /**
         * The four id.token_string_examples_* values are 0x7f0a02f9 to 0x7f0a02fc. The string
         * holder has four strings with the same names at 0x7f13020c to 0x7f13020f. Pairing a view
         * with its text means taking one constant from each holder.
         */
        public static final int token_string_examples_0 = 0x7f0a02f9;
        public static final int token_string_examples_1 = 0x7f0a02fa;
        public static final int token_string_examples_2 = 0x7f0a02fb;
        public static final int token_string_examples_3 = 0x7f0a02fc;
        public static final int token_string_import = 0x7f0a02fd;
        /**
         * id.toolbar is 0x7f0a02fe, and layout.toolbar is 0x7f0d00cd. Nearby ids toolbar_main,
         * toolbar_name and top_toolbar are separate entries again.
         */
        public static final int toolbar = 0x7f0a02fe;
        public static final int toolbar_back_button = 0x7f0a02ff;
        public static final int toolbar_back_button_terms = 0x7f0a0300;
        public static final int toolbar_disconnected = 0x7f0a0301;
        public static final int toolbar_main = 0x7f0a0302;
        public static final int toolbar_name = 0x7f0a0303;
        public static final int top_toolbar = 0x7f0a0306;
        public static final int tvAppName = 0x7f0a0310;
        public static final int tvDateTime = 0x7f0a0311;
        public static final int tvDone = 0x7f0a0312;
        public static final int tvForgot = 0x7f0a0313;
        public static final int tvLauncher = 0x7f0a0314;
        public static final int tvMsg_body = 0x7f0a0315;
        public static final int tvName = 0x7f0a0316;
        public static final int tvNotFound = 0x7f0a0317;
        public static final int tvNumber = 0x7f0a0318;
        public static final int tvProtection = 0x7f0a0319;
        public static final int tvSetting = 0x7f0a031a;
        public static final int tvStatus = 0x7f0a031b;
        public static final int tvTitle = 0x7f0a031c;
        public static final int tvVersion = 0x7f0a031d;
        public static final int tv_all_file = 0x7f0a031e;
        public static final int tv_all_size = 0x7f0a031f;
        public static final int tv_call_duration = 0x7f0a0320;
        public static final int tv_date = 0x7f0a0321;
        public static final int tv_quick_scan_desc = 0x7f0a0322;
        public static final int tv_scan = 0x7f0a0323;
        public static final int tv_scannow = 0x7f0a0324;
        /**
         * twelveeemonth (0x7f0a0325) and twelveemonth (0x7f0a0326) differ by one letter and one
         * number. A typo between them compiles and selects the other view.
         */
        public static final int twelveeemonth = 0x7f0a0325;
        public static final int twelveemonth = 0x7f0a0326;
        public static final int txtResidentName = 0x7f0a0327;
        public static final int txtToastMessage = 0x7f0a0328;
        public static final int upload_text = 0x7f0a032d;
        public static final int upper = 0x7f0a032e;
        public static final int vDividerLine_user_name = 0x7f0a0330;
        public static final int vDividerLine_user_name_one = 0x7f0a0331;
        public static final int verticallayout = 0x7f0a0332;
        public static final int videos = 0x7f0a0333;
        public static final int view = 0x7f0a0334;
        public static final int viewPager = 0x7f0a0335;
        public static final int viewSelect = 0x7f0a0336;
        public static final int view_hor = 0x7f0a0337;
        public static final int view_ver = 0x7f0a033d;
        public static final int vpn_connect = 0x7f0a0340;
        public static final int vpn_dynamic_txt = 0x7f0a0341;
        public static final int vpn_spinner = 0x7f0a0342;
        public static final int vv_video = 0x7f0a0343;
        public static final int warning = 0x7f0a0344;
        public static final int webView = 0x7f0a0345;
        public static final int wifi_security_detection = 0x7f0a0347;

        private id() {}
    }

    /**
     * Holds layout identifiers under the 0x7f0d prefix. Several layout names repeat string names,
     * such as hidden_apps (layout 0x7f0d005d, string 0x7f1300d4) and file_select (layout
     * 0x7f0d005a, string 0x7f1300c2). A layout id used where a string id belongs compiles, yet
     * points at a different entry.
     */
    public static final class layout {
        /**
         * activity_enable_apps takes the first layout value listed, 0x7f0d001c. The values below
         * it are not used in this holder.
         */
        public static final int activity_enable_apps = 0x7f0d001c;
        public static final int activity_faq = 0x7f0d001d;
        public static final int activity_forget_password_screen = 0x7f0d001e;
        public static final int activity_galleryview = 0x7f0d001f;
        public static final int activity_main = 0x7f0d0020;
        public static final int activity_picturefolder = 0x7f0d0021;
        public static final int activity_recomended_servers_list = 0x7f0d0022;
        public static final int activity_setting = 0x7f0d0023;
        public static final int activity_splash = 0x7f0d0024;
        public static final int activity_videofolder = 0x7f0d0025;
        public static final int ad_advanced_native = 0x7f0d0026;
        public static final int adapter_callhistory = 0x7f0d0027;
        public static final int adapter_contacts = 0x7f0d0028;
        public static final int adapter_files_layout = 0x7f0d0029;
        public static final int adapter_pictures = 0x7f0d002a;
        public static final int adapter_sms = 0x7f0d002b;
        public static final int adapter_videos = 0x7f0d002c;
        public static final int adequate_disclosure_dialog = 0x7f0d002d;
        public static final int antivirus_main_activity = 0x7f0d002f;
        public static final int ap_lock_fake_launcher_activity_layout = 0x7f0d0030;
        public static final int api_confirm = 0x7f0d0031;
        public static final int app_bar_main = 0x7f0d0032;
        public static final int browser_activity = 0x7f0d0035;
        /**
         * The trailing underscore is part of the name. Code must spell child_city_item_ exactly,
         * because no constant named child_city_item exists in this class.
         */
        public static final int child_city_item_ = 0x7f0d0036;
        public static final int contacts_activity = 0x7f0d0037;
        public static final int contacts_hidden_activity = 0x7f0d0038;
        public static final int content_main = 0x7f0d0039;
        public static final int create_dynamic_icon = 0x7f0d003c;
        public static final int dialog_medium_banner_layout = 0x7f0d004d;
        public static final int dialog_password = 0x7f0d004e;
        public static final int disconnect_dialog_ad_layout = 0x7f0d0050;
        public static final int disconnect_layout = 0x7f0d0051;
        public static final int exit_dialog_lay = 0x7f0d0053;
        public static final int expandable_list_group = 0x7f0d0054;
        public static final int expandable_list_item = 0x7f0d0055;
        public static final int file_dialog = 0x7f0d0056;
        public static final int file_dialog_inline = 0x7f0d0057;
        public static final int file_dialog_main = 0x7f0d0058;
        public static final int file_dialog_row = 0x7f0d0059;
        public static final int file_select = 0x7f0d005a;
        public static final int fragment_big_file = 0x7f0d005b;
        public static final int fragment_bigfile_result = 0x7f0d005c;
        public static final int hidden_apps = 0x7f0d005d;
        public static final int hidden_pictures = 0x7f0d005e;
        public static final int hidden_videos = 0x7f0d005f;
        public static final int home_activity_screen = 0x7f0d0060;
        public static final int home_layout = 0x7f0d0061;
        public static final int item_expand_group_normal = 0x7f0d0064;
        public static final int item_space_similar_grid = 0x7f0d0065;
        public static final int link_to_terms_layout = 0x7f0d0066;
        public static final int list_app_setting = 0x7f0d0067;
        public static final int list_item = 0x7f0d0068;
        public static final int list_item_app = 0x7f0d0069;
        public static final int main_activity_new = 0x7f0d006f;
        public static final int memo_activity_custom = 0x7f0d007e;
        public static final int memo_listing_screen = 0x7f0d007f;
        public static final int memo_notes_activity = 0x7f0d0080;
        public static final int memo_recycler_item = 0x7f0d0081;
        public static final int menu_activity = 0x7f0d0082;
        public static final int nav_header = 0x7f0d00a3;
        public static final int password_activity = 0x7f0d00b3;
        public static final int permission_detail_activity_layout = 0x7f0d00b4;
        public static final int picture_detail_view = 0x7f0d00b5;
        public static final int pictures_activity = 0x7f0d00b6;
        public static final int premium_other_options = 0x7f0d00b7;
        public static final int premium_viewpager = 0x7f0d00b8;
        public static final int premium_vpn = 0x7f0d00b9;
        public static final int privacy_dialog_pop_up_layout = 0x7f0d00ba;
        public static final int privacy_policy_dialog = 0x7f0d00bb;
        public static final int set_app_icon_layout = 0x7f0d00bf;
        public static final int shortcut_dialog = 0x7f0d00c0;
        public static final int show_premium_dialog = 0x7f0d00c1;
        public static final int sms_detail_activity = 0x7f0d00c2;
        public static final int spinner_edit_text_view = 0x7f0d00c3;
        public static final int spinner_item = 0x7f0d00c4;
        public static final int splash_module = 0x7f0d00c5;
        public static final int toast_custom_layout = 0x7f0d00c8;
        public static final int token_profile = 0x7f0d00ca;
        public static final int token_string = 0x7f0d00cb;
        public static final int token_unlock = 0x7f0d00cc;
        /**
         * layout.toolbar (0x7f0d00cd) and toolbar_about_layout (0x7f0d00ce) are the last two
         * layout values. Adding a layout that sorts after them would take higher numbers.
         */
        public static final int toolbar = 0x7f0d00cd;
        public static final int toolbar_about_layout = 0x7f0d00ce;

        private layout() {}
    }

    /**
     * Holds five menu identifiers numbered 0x7f0f0000 to 0x7f0f0004 with no gaps.
     */
    public static final class menu {
        public static final int activity_main_drawer = 0x7f0f0000;
        /**
         * menu.main (0x7f0f0001) and menu.main_menu (0x7f0f0002) are separate menus one apart.
         * Inflating one never yields the items of the other.
         */
        public static final int main = 0x7f0f0001;
        public static final int main_menu = 0x7f0f0002;
        public static final int menu_settings = 0x7f0f0003;
        public static final int vpnpreferences_menu = 0x7f0f0004;

        private menu() {}
    }

    /**
     * Holds four mipmap identifiers, 0x7f100000 to 0x7f100003. Three of them repeat drawable names
     * with different numbers.
     */
    public static final class mipmap {
        /**
         * mipmap.app_icon is 0x7f100000, while id.app_icon is 0x7f0a0060. One names an image and
         * the other a view, and only the qualifier shows which.
         */
        public static final int app_icon = 0x7f100000;
        public static final int ic_launcher = 0x7f100001;
        public static final int ic_launcher_foreground = 0x7f100002;
        public static final int ic_launcher_round = 0x7f100003;

        private mipmap() {}
    }

    /**
     * Holds two raw identifiers that are not adjacent: animation is 0x7f120000 and signal is
     * 0x7f120004. The three numbers between them are unused here.
     */
    public static final class raw {
        public static final int animation = 0x7f120000;
        /**
         * raw.signal (0x7f120004) and id.signal (0x7f0a0294) share a name but not a number.
         * drawable.signals, with an extra s, is a third entry at 0x7f08027b.
         */
        public static final int signal = 0x7f120004;

        private raw() {}
    }

    /**
     * Holds the text identifiers under 0x7f13. Many names repeat id names, such as help (string
     * 0x7f1300d3, id 0x7f0a0146) and settings (string 0x7f1301e5, id 0x7f0a028c). A text lookup
     * must use the string holder, because the id number leads to a different entry.
     */
    public static final class string {
        /**
         * Disconnect (0x7f130000) and Wantdisconnect (0x7f130001) start with capitals, so they
         * take the first two string values ahead of every lowercase name. accept, the first
         * lowercase name, is 0x7f13001d.
         */
        public static final int Disconnect = 0x7f130000;
        public static final int Wantdisconnect = 0x7f130001;
        public static final int accept = 0x7f13001d;
        public static final int action_settings = 0x7f13001e;
        public static final int ad_attribution = 0x7f13001f;
        public static final int add_profile_hostname_prompt = 0x7f130020;
        public static final int add_shortcut_at_home_screen = 0x7f130021;
        public static final int add_show_remove_hide_apps = 0x7f130022;
        public static final int adequate_disclosure = 0x7f130023;
        public static final int admob_id = 0x7f130024;
        public static final int alarm = 0x7f130025;
        public static final int all_file_access_should_be_given = 0x7f130026;
        public static final int allow_privacy = 0x7f130027;
        public static final int allow_vpn_changes = 0x7f130028;
        public static final int android_r_icon_hiding_warning = 0x7f130029;
        public static final int android_r_icon_hiding_warning_android_ten = 0x7f13002a;
        public static final int anonymous = 0x7f13002c;
        public static final int antivirus = 0x7f13002d;
        public static final int antivirus_disclamation = 0x7f13002e;
        public static final int app_close_warning = 0x7f13002f;
        public static final int app_is_locked_successfully = 0x7f130030;
        public static final int app_name = 0x7f130031;
        public static final int application_hidden_unhidden = 0x7f130033;
        public static final int application_will_close_warning = 0x7f130034;
        public static final int applications = 0x7f130035;
        public static final int asset_statements = 0x7f130036;
        public static final int attention = 0x7f130037;
        public static final int back = 0x7f130038;
        public static final int bad_rom_comment_prompt = 0x7f130039;
        public static final int bad_rom_text = 0x7f13003a;
        public static final int blue = 0x7f13003b;
        public static final int browser = 0x7f130042;
        public static final int buy_premium = 0x7f130043;
        public static final int call_history = 0x7f130044;
        public static final int call_history_hidden = 0x7f130045;
        public static final int call_history_unhidden = 0x7f130046;
        public static final int cancel = 0x7f13004e;
        public static final int cannot_find_media_after_unhide = 0x7f13004f;
        public static final int cannot_set_default_sms_app = 0x7f130050;
        public static final int cannot_un_hide_sms = 0x7f130051;
        public static final int cant_read_folder = 0x7f130052;
        public static final int cert_warning_always_connect = 0x7f130053;
        public static final int cert_warning_just_once = 0x7f130054;
        public static final int cert_warning_message = 0x7f130055;
        public static final int cert_warning_title = 0x7f130056;
        public static final int change_the_icon_of_this_app = 0x7f130058;
        public static final int change_the_name_of_this_app = 0x7f130059;
        public static final int check_the_check_box = 0x7f13005d;
        public static final int choose_existing_vpn = 0x7f13005e;
        public static final int choose_photo_to_change_app_icon = 0x7f13005f;
        public static final int clear = 0x7f130060;
        public static final int clear_token = 0x7f130062;
        public static final int click_on_proceed_btn = 0x7f130063;
        public static final int client_certificate_title = 0x7f130064;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f130067;
        public static final int connected = 0x7f13007a;
        public static final int connecting = 0x7f13007b;
        public static final int contact_list_consent = 0x7f13007c;
        public static final int contact_unhidden = 0x7f13007d;
        public static final int contacts = 0x7f13007e;
        public static final int contacts_consent = 0x7f13007f;
        public static final int contacts_hidden = 0x7f130080;
        public static final int copied = 0x7f130081;
        public static final int copy = 0x7f130082;
        public static final int decline = 0x7f130084;
        public static final int default_web_client_id = 0x7f130087;
        public static final int delete_contact_email_permission = 0x7f130088;
        public static final int delete_file_by_yourself = 0x7f130089;
        public static final int delete_photo_by_yourself = 0x7f13008a;
        public static final int delete_video_by_yourself = 0x7f13008b;
        public static final int do_you_want_to_hide_this_file = 0x7f13008c;
        public static final int do_you_want_to_hide_this_picture = 0x7f13008d;
        public static final int do_you_want_to_hide_this_video = 0x7f13008e;
        public static final int do_you_want_to_hide_unhide = 0x7f13008f;
        public static final int do_you_want_to_lock = 0x7f130090;
        public static final int do_you_want_to_proceed = 0x7f130091;
        public static final int do_you_want_to_un_lock = 0x7f130092;
        public static final int do_you_want_to_unhide_picture = 0x7f130093;
        public static final int do_you_want_to_unhide_this_file = 0x7f130094;
        public static final int do_you_want_to_unhide_this_video = 0x7f130095;
        public static final int done = 0x7f130096;
        public static final int draw_over_other_app_permission = 0x7f130097;
        public static final int drawer_close = 0x7f130098;
        public static final int drawer_open = 0x7f130099;
        public static final int edit_profile_title = 0x7f13009b;
        public static final int email_fetching_permission = 0x7f13009c;
        public static final int email_fetching_permission_app = 0x7f13009d;
        public static final int enter_passcode = 0x7f1300a0;
        public static final int enter_passcode_to_disable = 0x7f1300a1;
        public static final int enter_phone = 0x7f1300a2;
        public static final int enter_receiver_number = 0x7f1300a3;
        public static final int enter_registered_mobile_number = 0x7f1300a4;
        public static final int enter_token_string = 0x7f1300a6;
        public static final int enter_valid_phone = 0x7f1300a7;
        public static final int enter_your_email = 0x7f1300a8;
        public static final int enter_your_message = 0x7f1300a9;
        public static final int error_cant_connect = 0x7f1300ab;
        public static final int error_connection_failed = 0x7f1300ac;
        public static final int error_importing_file = 0x7f1300ae;
        public static final int error_invalid_hostname = 0x7f1300af;
        public static final int error_sms_sent = 0x7f1300b1;
        public static final int exit_protection = 0x7f1300b2;
        public static final int external_app_not_found = 0x7f1300b4;
        public static final int fast = 0x7f1300ba;
        public static final int feature_coming_soon = 0x7f1300bb;
        public static final int feedback = 0x7f1300bc;
        public static final int file = 0x7f1300bd;
        public static final int file_explorer_tab = 0x7f1300be;
        public static final int file_hidden = 0x7f1300bf;
        public static final int file_icon = 0x7f1300c0;
        public static final int file_nothing_selected = 0x7f1300c1;
        public static final int file_select = 0x7f1300c2;
        public static final int file_too_large = 0x7f1300c3;
        public static final int file_unhidden = 0x7f1300c4;
        public static final int find_icon_on_desktop = 0x7f1300c5;
        public static final int finish = 0x7f1300c6;
        public static final int flower = 0x7f1300c7;
        public static final int forgot_passcode = 0x7f1300c8;
        public static final int gcm_defaultSenderId = 0x7f1300c9;
        public static final int get_premium = 0x7f1300ca;
        public static final int get_unlimited_bandwidth = 0x7f1300cb;
        public static final int getproxy_error = 0x7f1300cc;
        public static final int go_to_desktop = 0x7f1300cd;
        public static final int google_api_key = 0x7f1300ce;
        public static final int google_app_id = 0x7f1300cf;
        public static final int google_crash_reporting_api_key = 0x7f1300d0;
        public static final int google_storage_bucket = 0x7f1300d1;
        public static final int grant_permission = 0x7f1300d2;
        public static final int help = 0x7f1300d3;
        public static final int hidden_apps = 0x7f1300d4;
        public static final int hidden_call_history = 0x7f1300d5;
        public static final int hidden_contacts = 0x7f1300d6;
        public static final int hidden_files = 0x7f1300d7;
        public static final int hidden_pictures = 0x7f1300d8;
        public static final int hidden_sms = 0x7f1300d9;
        public static final int hidden_video = 0x7f1300da;
        public static final int hide = 0x7f1300db;
        public static final int hide_app_icon = 0x7f1300dc;
        public static final int hide_contact_email_permission = 0x7f1300de;
        public static final int hide_icon = 0x7f1300df;
        public static final int hide_your_ip = 0x7f1300e0;
        public static final int i_acknowledge_having_read_the_above_information = 0x7f1300e1;
        public static final int icon_hidden_successfully = 0x7f1300e3;
        public static final int icon_shown_successfully = 0x7f1300e4;
        public static final int if_you_still_not_received_any_sms = 0x7f1300e5;
        public static final int image_saved_successfully = 0x7f1300e6;
        /**
         * import_error_message (0x7f1300e7) and error_importing_file (0x7f1300ae) are unrelated
         * entries despite similar words, so each caller must name the one it wants.
         */
        public static final int import_error_message = 0x7f1300e7;
        public static final int import_from_file = 0x7f1300e8;
        public static final int inline_file_data = 0x7f1300eb;
        public static final int inline_file_tab = 0x7f1300ec;
        public static final int invalid_password = 0x7f1300ed;
        public static final int junk_clean = 0x7f1300ef;
        public static final int location = 0x7f1300f1;
        public static final int lock_app = 0x7f1300f2;
        public static final int lock_this_app = 0x7f1300f3;
        public static final int login_password_msg = 0x7f1300f4;
        public static final int login_title = 0x7f1300f5;
        public static final int make_selection_inline = 0x7f130106;
        public static final int mbps = 0x7f13011d;
        public static final int memo_notes = 0x7f13011e;
        public static final int memo_saved = 0x7f13011f;
        public static final int memo_saved_already = 0x7f130120;
        public static final int menu = 0x7f130121;
        public static final int mobile_malware_detection = 0x7f130122;
        public static final int mobile_number_to_receive_sms = 0x7f130123;
        public static final int msg_not_appear_next_time = 0x7f130124;
        public static final int never_store_logs = 0x7f130167;
        public static final int new_notes = 0x7f130168;
        public static final int new_vpn_option = 0x7f130169;
        public static final int neww = 0x7f13016a;
        public static final int next = 0x7f13016b;
        public static final int no = 0x7f13016c;
        public static final int no_commitment_cancel_anytime = 0x7f13016d;
        public static final int no_data = 0x7f13016e;
        public static final int no_logs = 0x7f130170;
        public static final int notconnected = 0x7f130172;
        public static final int nothing_to_share = 0x7f130173;
        public static final int notification_input_needed = 0x7f130174;
        public static final int notification_touch_here = 0x7f130175;
        public static final int ok = 0x7f130181;
        public static final int only_android_13_and_above = 0x7f130183;
        public static final int optimal_server = 0x7f130184;
        public static final int password_already_set = 0x7f130185;
        public static final int password_cannot_be_empty = 0x7f130186;
        public static final int password_does_not_match = 0x7f130187;
        public static final int password_length_cannot_less_than = 0x7f130188;
        public static final int password_not_set = 0x7f130189;
        public static final int password_too_short = 0x7f13018b;
        public static final int permisison_not_allowed = 0x7f130190;
        public static final int permission_icon_app = 0x7f130191;
        public static final int permission_outgoing_call = 0x7f130192;
        public static final int permission_warning_all_file = 0x7f130193;
        public static final int permission_warning_call = 0x7f130194;
        public static final int permission_warning_call_log = 0x7f130195;
        public static final int permission_warning_sms = 0x7f130196;
        public static final int picture_hidden = 0x7f130197;
        public static final int picture_unhidden = 0x7f130198;
        public static final int pictures = 0x7f130199;
        public static final int please_wait = 0x7f13019a;
        public static final int pole = 0x7f13019b;
        public static final int policy = 0x7f13019c;
        public static final int premium_mode_ngives_you_access_to_its_functions = 0x7f13019d;
        public static final int press_and_hold = 0x7f13019e;
        public static final int press_and_hold_for_login = 0x7f13019f;
        public static final int press_back_button_again = 0x7f1301a0;
        public static final int press_the_back_button_again = 0x7f1301a1;
        public static final int privacy_agreement_checkbox = 0x7f1301a2;
        public static final int privacy_policy = 0x7f1301a3;
        public static final int privacy_policy_features = 0x7f1301a4;
        public static final int privacy_policy_intro = 0x7f1301a5;
        public static final int privacy_policy_permissions_media = 0x7f1301a6;
        public static final int privacy_policy_pop_up = 0x7f1301a7;
        public static final int privacy_policy_security = 0x7f1301a8;
        public static final int privacy_policy_title = 0x7f1301a9;
        public static final int privacy_policy_trustlook = 0x7f1301aa;
        public static final int private_policy = 0x7f1301ab;
        public static final int problem_unhide = 0x7f1301ac;
        public static final int proceed = 0x7f1301ad;
        public static final int project_id = 0x7f1301ae;
        public static final int prompt = 0x7f1301af;
        public static final int re_enter_passcode = 0x7f1301b9;
        public static final int read = 0x7f1301ba;
        public static final int really_want_to_exit = 0x7f1301bb;
        public static final int recipient = 0x7f1301bc;
        public static final int record_deleted = 0x7f1301bd;
        public static final int remote_trust = 0x7f1301be;
        public static final int remote_warning = 0x7f1301bf;
        public static final int remove_adds = 0x7f1301c0;
        public static final int remove_vpn = 0x7f1301c1;
        public static final int remove_vpn_query = 0x7f1301c2;
        public static final int reply = 0x7f1301c3;
        public static final int resend_sms = 0x7f1301c4;
        public static final int restart = 0x7f1301c5;
        public static final int retry = 0x7f1301c6;
        public static final int return_default_sms = 0x7f1301c7;
        public static final int sample_device_admin = 0x7f1301cf;
        public static final int sample_device_admin_description = 0x7f1301d0;
        public static final int save = 0x7f1301d1;
        public static final int save_password = 0x7f1301d2;
        public static final int saved_contacts_request_email_permission = 0x7f1301d3;
        public static final int scanning_completed = 0x7f1301d4;
        public static final int scanning_viruses = 0x7f1301d5;
        public static final int search = 0x7f1301d6;
        public static final int secure = 0x7f1301db;
        public static final int select = 0x7f1301dc;
        public static final int select_file = 0x7f1301dd;
        public static final int send = 0x7f1301df;
        public static final int servers = 0x7f1301e2;
        public static final int set_password = 0x7f1301e3;
        public static final int set_your_password_first = 0x7f1301e4;
        public static final int settings = 0x7f1301e5;
        public static final int share = 0x7f1301e6;
        public static final int shop = 0x7f1301e7;
        public static final int shortcut_added_successfully = 0x7f1301e8;
        public static final int show_reward_ad = 0x7f1301e9;
        public static final int sms = 0x7f1301ec;
        public static final int sms_hidden = 0x7f1301ed;
        public static final int sms_sent = 0x7f1301ee;
        public static final int sms_unhidden = 0x7f1301ef;
        public static final int splash_privacy_text = 0x7f1301f0;
        public static final int statusline_bytecount = 0x7f1301f2;
        public static final int stored = 0x7f1301f3;
        public static final int submit = 0x7f1301f4;
        public static final int subs_done = 0x7f1301f5;
        public static final int subsc_status = 0x7f1301f6;
        public static final int subscription_rule = 0x7f1301f7;
        public static final int subscription_rule_four = 0x7f1301f8;
        public static final int subscription_rule_three = 0x7f1301f9;
        public static final int subscription_rule_two = 0x7f1301fa;
        public static final int subscription_terms = 0x7f1301fb;
        public static final int terms_amp_conditions = 0x7f1301ff;
        /**
         * timestamp_long, timestamp_none and timestamp_short are consecutive at 0x7f130200 to
         * 0x7f130202, in name order. Their order does not reflect length or detail.
         */
        public static final int timestamp_long = 0x7f130200;
        public static final int timestamp_none = 0x7f130201;
        public static final int timestamp_short = 0x7f130202;
        public static final int token_bad_devid_summary = 0x7f130204;
        public static final int token_bad_devid_title = 0x7f130205;
        public static final int token_bad_password_summary = 0x7f130206;
        public static final int token_bad_password_title = 0x7f130207;
        public static final int token_bad_string_summary = 0x7f130208;
        public static final int token_bad_string_title = 0x7f130209;
        public static final int token_need_devid = 0x7f13020a;
        public static final int token_need_password = 0x7f13020b;
        /**
         * string.token_string_examples_0 (0x7f13020c) matches in name only
         * id.token_string_examples_0 (0x7f0a02f9). Setting the text of that view needs both
         * constants.
         */
        public static final int token_string_examples_0 = 0x7f13020c;
        public static final int token_string_examples_1 = 0x7f13020d;
        public static final int token_string_examples_2 = 0x7f13020e;
        public static final int token_string_examples_3 = 0x7f13020f;
        public static final int touch_img_txt = 0x7f130210;
        public static final int trip = 0x7f130211;
        public static final int try_our_vpn = 0x7f130212;
        public static final int tv = 0x7f130213;
        public static final int type_a_title = 0x7f130214;
        public static final int type_here = 0x7f130215;
        public static final int un_lock_this_app = 0x7f130216;
        public static final int unable_to_select_image = 0x7f130218;
        public static final int unhide = 0x7f130219;
        public static final int unhide_app_icon = 0x7f13021a;
        public static final int unhide_icon = 0x7f13021b;
        public static final int unlimited = 0x7f13021c;
        public static final int unlock_first = 0x7f13021d;
        public static final int unlocked_successfully = 0x7f13021e;
        public static final int update_app = 0x7f13021f;
        public static final int valid_receiver_number = 0x7f130220;
        public static final int version_expired = 0x7f130221;
        public static final int video_hidden = 0x7f130222;
        public static final int video_unhidden = 0x7f130223;
        public static final int videos = 0x7f130224;
        public static final int view_full_policy = 0x7f130225;
        public static final int vpn_connect = 0x7f130226;
        public static final int vpn_connection = 0x7f130227;
        public static final int vpn_consent = 0x7f130228;
        public static final int wait_for_few_sec = 0x7f130229;
        public static final int wait_three_seconds = 0x7f13022a;
        public static final int warning = 0x7f13022b;
        public static final int watch_reward = 0x7f13022c;
        public static final int wifi_security_detection = 0x7f13022e;
        public static final int without_annoying_adds = 0x7f13022f;
        public static final int yes = 0x7f130230;
        public static final int you_cannot_lock_privacy_itself = 0x7f130231;

        private string() {}
    }

    /**
     * Holds eight style identifiers. The four capitalised names take 0x7f14000c, 0x7f14000d,
     * 0x7f14000e and 0x7f140219, and the lowercase ones follow from 0x7f14046c. The values jump in
     * between, so they are not contiguous.
     */
    public static final class style {
        public static final int AppTheme = 0x7f14000c;
        public static final int AppTheme_AdAttribution = 0x7f14000d;
        public static final int AppThemebar = 0x7f14000e;
        /**
         * TextAppearence_App_TextInputLayout is spelled as it stands, and a corrected spelling
         * would not resolve to any constant here.
         */
        public static final int TextAppearence_App_TextInputLayout = 0x7f140219;
        public static final int accountSetupButton = 0x7f14046c;
        public static final int buttonAction = 0x7f14046d;
        public static final int buttonUpdateStyle = 0x7f14046e;
        public static final int forget_password_edit_text_style = 0x7f14046f;

        private style() {}
    }

    /**
     * Pairs int arrays of attr values with index constants into those arrays. For example,
     * SpinnerView[SpinnerView_imgSrc] is SpinnerView[1], which is 0x7f04022f, the same as
     * attr.imgSrc. Editing an array means renumbering its index constants to match, or the indices
     * will pick the wrong attribute.
     */
    public static final class styleable {
        /**
         * FileSelectLayout_certificate = 0 and FileSelectLayout_title = 1 index the two elements
         * of FileSelectLayout below. Element 0 is attr.certificate (0x7f0400a1), and element 1 is
         * attr.title (0x7f04046d).
         */
        public static final int FileSelectLayout_certificate = 0x00000000;
        public static final int FileSelectLayout_title = 0x00000001;
        /**
         * Server_Flag_countryCode = 0 is the only valid index into the one-element Server_Flag
         * array. Any other index would throw ArrayIndexOutOfBoundsException.
         */
        public static final int Server_Flag_countryCode = 0x00000000;
        /**
         * The SpinnerView indices 0, 1 and 2 map, in order, to hint 0x7f040219, imgSrc 0x7f04022f
         * and imgTint 0x7f040230.
         */
        public static final int SpinnerView_hint = 0x00000000;
        public static final int SpinnerView_imgSrc = 0x00000001;
        public static final int SpinnerView_imgTint = 0x00000002;

        /**
         * Lists attr.certificate then attr.title, in rising numeric order, as every styleable
         * array here does. The final modifier fixes only the reference, so the index constants
         * above rely on no code writing new values into these elements.
         */
        public static final int[] FileSelectLayout = { 0x7f0400a1, 0x7f04046d };

        /**
         * Server_Flag holds attr.countryCode alone, so its length is 1 and only
         * Server_Flag_countryCode, which is 0, can index it.
         */
        public static final int[] Server_Flag = { 0x7f04014f };

        /**
         * SpinnerView holds three attr values in rising order. The order here, and not the attr
         * declaration order, is what SpinnerView_hint, _imgSrc and _imgTint count from.
         */
        public static final int[] SpinnerView = { 0x7f040219, 0x7f04022f, 0x7f040230 };

        /**
         * Like the other holders, styleable cannot be instantiated. Its three arrays are static,
         * so they are created once when the class initialises and shared by every reader.
         */
        private styleable() {}
    }

    /**
     * Holds two xml identifiers: my_admin at 0x7f160003 and provider_paths at 0x7f160004. The
     * lower numbers in this prefix are not used here.
     */
    public static final class xml {
        /**
         * my_admin and provider_paths are adjacent only by name order. Adding an xml entry that
         * sorts between them would push provider_paths to a higher number.
         */
        public static final int my_admin = 0x7f160003;
        public static final int provider_paths = 0x7f160004;

        private xml() {}
    }
}
