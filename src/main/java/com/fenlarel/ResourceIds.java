/*
 * Maps resource names to fixed integer identifiers, with one nested holder class per resource type
 * (drawable, id, layout, string, style), so callers can write references such as
 * ResourceIds.drawable.flag_ad. Every member is a static final int and every holder has a private
 * constructor, so the class only supplies names for numbers and runs no code.
 * Country_Flag_Picker.Builder.build does not read these fields. It looks each flag up at run time
 * with getIdentifier on "flag_" plus a lowercased ISO country code, so what it finds depends on
 * the drawable names packaged with the app, not on the values written here.
 */
package com.fenlarel;

/**
 * Final with a private constructor, so it acts only as a namespace and can be neither subclassed
 * nor instantiated from outside.
 */
public final class ResourceIds {

    /**
     * Empty and private, so no instance can be made outside this class; all access goes through
     * the static nested holders.
     */
    private ResourceIds() {
    }

    /**
     * Names here are listed in ascending character order, and the values also rise strictly down
     * the list. Each field is a compile-time constant, so Java copies its value into every class
     * that reads it when that class is compiled. A changed value therefore reaches a caller only
     * after the caller is recompiled too.
     */
    public static final class drawable {
        /**
         * The flag_ run starts here and ends at flag_zw. Most suffixes have two lowercase letters,
         * which is the shape the picker builds with "flag_" + code.toLowerCase(Locale.ROOT); for
         * example, the code "AD" becomes "flag_ad". Adding a field here does not add a country to
         * the picker. Builder.build keeps a country only when getIdentifier returns a nonzero id
         * for that name, and that depends on a drawable with that name existing among the app's
         * resources.
         */
        public static final int flag_ad = 0x7f0800c4;
        public static final int flag_ae = 0x7f0800c5;
        public static final int flag_af = 0x7f0800c6;
        public static final int flag_ag = 0x7f0800c7;
        public static final int flag_ai = 0x7f0800c8;
        public static final int flag_al = 0x7f0800c9;
        public static final int flag_am = 0x7f0800ca;
        public static final int flag_ao = 0x7f0800cb;
        public static final int flag_aq = 0x7f0800cc;
        public static final int flag_ar = 0x7f0800cd;
        public static final int flag_as = 0x7f0800ce;
        public static final int flag_at = 0x7f0800cf;
        public static final int flag_au = 0x7f0800d0;
        /**
         * No other flag_ entry has a four-letter suffix. The picker's lookup appends a two-letter
         * ISO code, so Builder.build never asks for this name.
         */
        public static final int flag_auto = 0x7f0800d1;
        public static final int flag_aw = 0x7f0800d2;
        public static final int flag_ax = 0x7f0800d3;
        public static final int flag_az = 0x7f0800d4;
        public static final int flag_ba = 0x7f0800d5;
        public static final int flag_bb = 0x7f0800d6;
        public static final int flag_bd = 0x7f0800d7;
        public static final int flag_be = 0x7f0800d8;
        public static final int flag_bf = 0x7f0800d9;
        public static final int flag_bg = 0x7f0800da;
        public static final int flag_bh = 0x7f0800db;
        public static final int flag_bi = 0x7f0800dc;
        public static final int flag_bj = 0x7f0800dd;
        public static final int flag_bl = 0x7f0800de;
        public static final int flag_bm = 0x7f0800df;
        public static final int flag_bn = 0x7f0800e0;
        public static final int flag_bo = 0x7f0800e1;
        public static final int flag_bq = 0x7f0800e2;
        public static final int flag_br = 0x7f0800e3;
        public static final int flag_bs = 0x7f0800e4;
        public static final int flag_bt = 0x7f0800e5;
        public static final int flag_bv = 0x7f0800e6;
        public static final int flag_bw = 0x7f0800e7;
        public static final int flag_by = 0x7f0800e8;
        public static final int flag_bz = 0x7f0800e9;
        public static final int flag_ca = 0x7f0800ea;
        public static final int flag_cc = 0x7f0800eb;
        public static final int flag_cd = 0x7f0800ec;
        public static final int flag_cf = 0x7f0800ed;
        public static final int flag_cg = 0x7f0800ee;
        public static final int flag_ch = 0x7f0800ef;
        public static final int flag_ci = 0x7f0800f0;
        public static final int flag_ck = 0x7f0800f1;
        public static final int flag_cl = 0x7f0800f2;
        public static final int flag_cm = 0x7f0800f3;
        public static final int flag_cn = 0x7f0800f4;
        public static final int flag_co = 0x7f0800f5;
        public static final int flag_cr = 0x7f0800f6;
        public static final int flag_cu = 0x7f0800f7;
        public static final int flag_cv = 0x7f0800f8;
        public static final int flag_cw = 0x7f0800f9;
        public static final int flag_cx = 0x7f0800fa;
        public static final int flag_cy = 0x7f0800fb;
        public static final int flag_cz = 0x7f0800fc;
        public static final int flag_de = 0x7f0800fd;
        public static final int flag_dj = 0x7f0800fe;
        public static final int flag_dk = 0x7f0800ff;
        public static final int flag_dm = 0x7f080100;
        public static final int flag_do = 0x7f080101;
        public static final int flag_dz = 0x7f080102;
        public static final int flag_ec = 0x7f080103;
        public static final int flag_ee = 0x7f080104;
        public static final int flag_eg = 0x7f080105;
        public static final int flag_eh = 0x7f080106;
        public static final int flag_en = 0x7f080107;
        public static final int flag_er = 0x7f080108;
        public static final int flag_es = 0x7f080109;
        public static final int flag_et = 0x7f08010a;
        public static final int flag_fi = 0x7f08010b;
        public static final int flag_fj = 0x7f08010c;
        public static final int flag_fk = 0x7f08010d;
        public static final int flag_fl = 0x7f08010e;
        public static final int flag_fm = 0x7f08010f;
        public static final int flag_fo = 0x7f080110;
        public static final int flag_fr = 0x7f080111;
        public static final int flag_ga = 0x7f080112;
        public static final int flag_gb = 0x7f080113;
        public static final int flag_gd = 0x7f080114;
        public static final int flag_ge = 0x7f080115;
        public static final int flag_gf = 0x7f080116;
        public static final int flag_gg = 0x7f080117;
        public static final int flag_gh = 0x7f080118;
        public static final int flag_gi = 0x7f080119;
        public static final int flag_gl = 0x7f08011a;
        public static final int flag_gm = 0x7f08011b;
        public static final int flag_gn = 0x7f08011c;
        public static final int flag_gp = 0x7f08011d;
        public static final int flag_gq = 0x7f08011e;
        public static final int flag_gr = 0x7f08011f;
        public static final int flag_gs = 0x7f080120;
        public static final int flag_gt = 0x7f080121;
        public static final int flag_gu = 0x7f080122;
        public static final int flag_gw = 0x7f080123;
        public static final int flag_gy = 0x7f080124;
        public static final int flag_hk = 0x7f080125;
        public static final int flag_hm = 0x7f080126;
        public static final int flag_hn = 0x7f080127;
        public static final int flag_hr = 0x7f080128;
        public static final int flag_ht = 0x7f080129;
        public static final int flag_hu = 0x7f08012a;
        public static final int flag_id = 0x7f08012b;
        public static final int flag_ie = 0x7f08012c;
        public static final int flag_il = 0x7f08012d;
        public static final int flag_im = 0x7f08012e;
        public static final int flag_in = 0x7f08012f;
        public static final int flag_io = 0x7f080130;
        public static final int flag_iq = 0x7f080131;
        public static final int flag_ir = 0x7f080132;
        public static final int flag_is = 0x7f080133;
        public static final int flag_it = 0x7f080134;
        public static final int flag_je = 0x7f080135;
        public static final int flag_jm = 0x7f080136;
        public static final int flag_jo = 0x7f080137;
        public static final int flag_jp = 0x7f080138;
        public static final int flag_ke = 0x7f080139;
        public static final int flag_kg = 0x7f08013a;
        public static final int flag_kh = 0x7f08013b;
        public static final int flag_ki = 0x7f08013c;
        public static final int flag_km = 0x7f08013d;
        public static final int flag_kn = 0x7f08013e;
        public static final int flag_kp = 0x7f08013f;
        public static final int flag_kr = 0x7f080140;
        public static final int flag_kw = 0x7f080141;
        public static final int flag_ky = 0x7f080142;
        public static final int flag_kz = 0x7f080143;
        public static final int flag_la = 0x7f080144;
        public static final int flag_lb = 0x7f080145;
        public static final int flag_lc = 0x7f080146;
        public static final int flag_li = 0x7f080147;
        public static final int flag_lk = 0x7f080148;
        public static final int flag_lr = 0x7f080149;
        public static final int flag_ls = 0x7f08014a;
        public static final int flag_lt = 0x7f08014b;
        public static final int flag_lu = 0x7f08014c;
        public static final int flag_lv = 0x7f08014d;
        public static final int flag_ly = 0x7f08014e;
        public static final int flag_ma = 0x7f08014f;
        public static final int flag_mc = 0x7f080150;
        public static final int flag_md = 0x7f080151;
        public static final int flag_me = 0x7f080152;
        public static final int flag_mf = 0x7f080153;
        public static final int flag_mg = 0x7f080154;
        public static final int flag_mh = 0x7f080155;
        public static final int flag_mk = 0x7f080156;
        public static final int flag_ml = 0x7f080157;
        public static final int flag_mm = 0x7f080158;
        public static final int flag_mn = 0x7f080159;
        public static final int flag_mo = 0x7f08015a;
        public static final int flag_mp = 0x7f08015b;
        public static final int flag_mq = 0x7f08015c;
        public static final int flag_mr = 0x7f08015d;
        public static final int flag_ms = 0x7f08015e;
        public static final int flag_mt = 0x7f08015f;
        public static final int flag_mu = 0x7f080160;
        public static final int flag_mv = 0x7f080161;
        public static final int flag_mw = 0x7f080162;
        public static final int flag_mx = 0x7f080163;
        public static final int flag_my = 0x7f080164;
        public static final int flag_mz = 0x7f080165;
        public static final int flag_na = 0x7f080166;
        public static final int flag_nc = 0x7f080167;
        public static final int flag_ne = 0x7f080168;
        public static final int flag_nf = 0x7f080169;
        public static final int flag_ng = 0x7f08016a;
        public static final int flag_ni = 0x7f08016b;
        public static final int flag_nl = 0x7f08016c;
        public static final int flag_no = 0x7f08016d;
        public static final int flag_np = 0x7f08016e;
        public static final int flag_nr = 0x7f08016f;
        public static final int flag_nu = 0x7f080170;
        public static final int flag_nz = 0x7f080171;
        public static final int flag_om = 0x7f080172;
        public static final int flag_pa = 0x7f080173;
        public static final int flag_pe = 0x7f080174;
        public static final int flag_pf = 0x7f080175;
        public static final int flag_pg = 0x7f080176;
        public static final int flag_ph = 0x7f080177;
        public static final int flag_pk = 0x7f080178;
        public static final int flag_pl = 0x7f080179;
        public static final int flag_pm = 0x7f08017a;
        public static final int flag_pn = 0x7f08017b;
        public static final int flag_pr = 0x7f08017c;
        public static final int flag_ps = 0x7f08017d;
        public static final int flag_pt = 0x7f08017e;
        public static final int flag_pw = 0x7f08017f;
        public static final int flag_py = 0x7f080180;
        public static final int flag_qa = 0x7f080181;
        public static final int flag_qt = 0x7f080182;
        public static final int flag_re = 0x7f080183;
        public static final int flag_ro = 0x7f080184;
        public static final int flag_rs = 0x7f080185;
        public static final int flag_ru = 0x7f080186;
        public static final int flag_rw = 0x7f080187;
        public static final int flag_sa = 0x7f080188;
        public static final int flag_sb = 0x7f080189;
        public static final int flag_sc = 0x7f08018a;
        public static final int flag_sd = 0x7f08018b;
        public static final int flag_se = 0x7f08018c;
        public static final int flag_sg = 0x7f08018d;
        public static final int flag_sh = 0x7f08018e;
        public static final int flag_si = 0x7f08018f;
        public static final int flag_sj = 0x7f080190;
        public static final int flag_sk = 0x7f080191;
        public static final int flag_sl = 0x7f080192;
        public static final int flag_sm = 0x7f080193;
        public static final int flag_sn = 0x7f080194;
        public static final int flag_so = 0x7f080195;
        public static final int flag_sr = 0x7f080196;
        public static final int flag_ss = 0x7f080197;
        public static final int flag_st = 0x7f080198;
        public static final int flag_sv = 0x7f080199;
        public static final int flag_sw = 0x7f08019a;
        /**
         * No other flag_ entry has a three-letter suffix. Like flag_auto, it lies outside what the
         * two-letter lookup in Builder.build can produce.
         */
        public static final int flag_swz = 0x7f08019b;
        public static final int flag_sx = 0x7f08019c;
        public static final int flag_sy = 0x7f08019d;
        public static final int flag_sz = 0x7f08019e;
        public static final int flag_tc = 0x7f08019f;
        public static final int flag_td = 0x7f0801a0;
        public static final int flag_tf = 0x7f0801a1;
        public static final int flag_tg = 0x7f0801a2;
        public static final int flag_th = 0x7f0801a3;
        public static final int flag_tj = 0x7f0801a4;
        public static final int flag_tk = 0x7f0801a5;
        public static final int flag_tl = 0x7f0801a6;
        public static final int flag_tm = 0x7f0801a7;
        public static final int flag_tn = 0x7f0801a8;
        public static final int flag_to = 0x7f0801a9;
        public static final int flag_tr = 0x7f0801aa;
        public static final int flag_tt = 0x7f0801ab;
        public static final int flag_tv = 0x7f0801ac;
        public static final int flag_tw = 0x7f0801ad;
        public static final int flag_tz = 0x7f0801ae;
        public static final int flag_ua = 0x7f0801af;
        public static final int flag_ug = 0x7f0801b0;
        public static final int flag_um = 0x7f0801b1;
        public static final int flag_us = 0x7f0801b2;
        public static final int flag_uy = 0x7f0801b3;
        public static final int flag_uz = 0x7f0801b4;
        public static final int flag_va = 0x7f0801b5;
        public static final int flag_vc = 0x7f0801b6;
        public static final int flag_ve = 0x7f0801b7;
        public static final int flag_vg = 0x7f0801b8;
        public static final int flag_vi = 0x7f0801b9;
        public static final int flag_vn = 0x7f0801ba;
        public static final int flag_vu = 0x7f0801bb;
        public static final int flag_wf = 0x7f0801bc;
        public static final int flag_ws = 0x7f0801bd;
        public static final int flag_xk = 0x7f0801be;
        public static final int flag_ye = 0x7f0801bf;
        public static final int flag_yt = 0x7f0801c0;
        public static final int flag_za = 0x7f0801c1;
        public static final int flag_zm = 0x7f0801c2;
        /**
         * Last of the flag_ run. Values from flag_ad to here rise by exactly one per entry:
         * 0x7f0801c3 - 0x7f0800c4 + 1 = 0x100 = 256, which matches the number of flag_ fields.
         * Adding or removing one without renumbering the rest breaks that step.
         */
        public static final int flag_zw = 0x7f0801c3;
        /**
         * From here on the drawable names lack the flag_ prefix, so none of them can match the
         * names Builder.build constructs. Its value also jumps past the one-step sequence of the
         * flag_ run instead of continuing it.
         */
        public static final int germany = 0x7f0801c6;
        public static final int ic_bottomsheet_background = 0x7f0801cd;
        public static final int ic_dialog_background = 0x7f0801df;
        public static final int iso_default = 0x7f08020c;
        public static final int search_icon = 0x7f08026d;

        /**
         * Private so the drawable holder cannot be instantiated; its fields are reached only
         * statically.
         */
        private drawable() {
        }
    }

    /**
     * View id constants. As in drawable, names and values ascend together down the list, and each
     * value is copied into callers at their compile time.
     */
    public static final class id {
        /**
         * Spellings mix snake_case and camelCase (countryName, rootView beside country_flag,
         * parent_view), so references must use each name exactly as written here.
         */
        public static final int countries_recycler_view = 0x7f0a00be;
        public static final int countryName = 0x7f0a00bf;
        public static final int country_code_picker_search = 0x7f0a00c0;
        public static final int country_flag = 0x7f0a00c1;
        public static final int parent_view = 0x7f0a0221;
        public static final int rootView = 0x7f0a0266;

        /**
         * Private so the id holder cannot be instantiated.
         */
        private id() {
        }
    }

    /**
     * Layout constants, in the same ascending order by name and by value as the other holders.
     */
    public static final class layout {
        public static final int country_item_layout = 0x7f0d003a;
        public static final int country_picker_layout = 0x7f0d003b;

        /**
         * Private so the layout holder cannot be instantiated.
         */
        private layout() {
        }
    }

    /**
     * String constants; like every field in this class, these are plain ints, not the text itself.
     */
    public static final class string {
        public static final int app_name = 0x7f130031;
        public static final int error_no_countries_found = 0x7f1300b0;
        public static final int search = 0x7f1301d6;

        /**
         * Private so the string holder cannot be instantiated.
         */
        private string() {
        }
    }

    /**
     * Style constants. Mixed-case names such as AppModalStyle still sort before DialogStyle and
     * MaterialDialogStyle, keeping the ascending order used throughout.
     */
    public static final class style {
        public static final int AppModalStyle = 0x7f14000b;
        public static final int DialogStyle = 0x7f140126;
        public static final int MaterialDialogStyle = 0x7f14013e;

        /**
         * Private so the style holder cannot be instantiated.
         */
        private style() {
        }
    }
}
