/*
 * Holds string resource ids as public static, non-final int fields. It starts with 222 literal
 * ints under letter-and-suffix names, then copies of R.string entries grouped by feature area
 * under the existing section comments. Many strings can be reached under two to four names, which
 * all hold one value until one of them is reassigned. None is a compile-time constant, so none can
 * be a switch label, and a write to any field from anywhere changes what every later reader gets.
 */
package app.core2;

import com.wellelia.main.R;

public abstract class IdResourcesC {
    /**
     * The literals rise strictly in this order: id_a to id_z, idA to idZ, then the same two runs
     * for suffixes 0, 1 and 2, ending with id_a3 to id_n3. Values run from 2131951643 to
     * 2131952367 and none repeats.
     */
    public static int idA = 2131951709;
    public static int idA0 = 2131951788;
    public static int idA1 = 2131951931;
    public static int idA2 = 2131952276;

    public static int idB = 2131951710;
    public static int idB0 = 2131951789;
    public static int idB1 = 2131951933;
    public static  int idB2 = 2131952277;

    public static int idC = 2131951712;
    public static int idC0 = 2131951790;
    public static int idC1 = 2131951934;
    public static int idC2 = 2131952278;

    public static int idD = 2131951735;
    public static int idD0 = 2131951791;
    public static int idD1 = 2131951938;
    public static int idD2 = 2131952279;

    public static int idE = 2131951740;
    public static int idE0 = 2131951792;
    public static int idE1 = 2131951945;
    public static int idE2 = 2131952280;

    public static int idF = 2131951741;
    public static int idF0 = 2131951793;
    public static int idF1 = 2131951947;
    public static int idF2 = 2131952281;

    public static int idG = 2131951742;
    public static int idG0 = 2131951794;
    public static int idG1 = 2131951948;
    public static int idG2 = 2131952282;

    public static int idH = 2131951743;
    public static int idH0 = 2131951795;
    public static int idH1 = 2131951949;
    public static int idH2 = 2131952283;

    public static int idI = 2131951744;
    public static int idI0 = 2131951796;
    public static int idI1 = 2131951950;
    public static int idI2 = 2131952284;

    public static int idJ = 2131951745;
    public static int idJ0 = 2131951797;
    public static int idJ1 = 2131951953;
    public static int idJ2 = 2131952285;

    public static int idK = 2131951746;
    public static int idK0 = 2131951798;
    public static int idK1 = 2131951959;
    public static int idK2 = 2131952287;

    public static int idL = 2131951747;
    public static int idL0 = 2131951799;
    public static int idL1 = 2131951960;
    public static int idL2 = 2131952289;

    public static int idM = 2131951748;
    public static int idM0 = 2131951800;
    public static int idM1 = 2131951965;
    public static int idM2 = 2131952290;

    public static int idN = 2131951749;
    public static int idN0 = 2131951801;
    public static int idN1 = 2131951966;
    public static int idN2 = 2131952291;

    public static int idO = 2131951750;
    public static int idO0 = 2131951802;
    public static int idO1 = 2131951969;
    public static int idO2 = 2131952293;

    public static int idP = 2131951751;
    public static int idP0 = 2131951803;
    public static int idP1 = 2131951970;
    public static int idP2 = 2131952298;

    public static int idQ = 2131951752;
    public static int idQ0 = 2131951804;
    /**
     * idQ1 = 2131952043 is 73 above idP1 = 2131951970, the widest step in the upper-case suffix-1
     * run; next come 64 (to idR1) and 64 (to idV1). Because the steps vary like this, no field can
     * be derived from another.
     */
    public static int idQ1 = 2131952043;
    public static int idQ2 = 2131952301;

    public static int idR = 2131951753;
    public static int idR0 = 2131951805;
    public static int idR1 = 2131952107;
    public static int idR2 = 2131952302;

    public static int idS = 2131951754;
    public static int idS0 = 2131951806;
    public static int idS1 = 2131952109;
    public static int idS2 = 2131952313;

    public static int idT = 2131951755;
    public static int idT0 = 2131951807;
    public static int idT1 = 2131952113;
    public static int idT2 = 2131952314;

    public static int idU = 2131951756;
    public static int idU0 = 2131951808;
    public static int idU1 = 2131952114;
    public static int idU2 = 2131952315;

    public static int idV = 2131951757;
    public static int idV0 = 2131951809;
    public static int idV1 = 2131952178;
    public static int idV2 = 2131952316;

    public static int idW = 2131951758;
    public static int idW0 = 2131951810;
    public static int idW1 = 2131952179;
    public static int idW2 = 2131952317;

    public static int idX = 2131951759;
    public static int idX0 = 2131951811;
    public static int idX1 = 2131952182;
    public static int idX2 = 2131952320;

    public static int idY = 2131951760;
    public static int idY0 = 2131951812;
    public static int idY1 = 2131952183;
    public static int idY2 = 2131952321;

    public static int idZ = 2131951761;
    public static int idZ0 = 2131951813;
    public static int idZ1 = 2131952184;
    public static int idZ2 = 2131952326;

    /**
     * Only the lowercase run has a suffix-3 column, and it stops at id_n3 = 2131952367. From id_o
     * onward each letter has four fields, not five, so code expecting a full alphabet for suffix 3
     * finds nothing to read.
     */
    public static int id_a = 2131951643;
    public static int id_a0 = 2131951762;
    public static int id_a1 = 2131951814;
    public static int id_a2 = 2131952185;
    public static int id_a3 = 2131952327;

    public static int id_b = 2131951644;
    public static int id_b0 = 2131951763;
    public static int id_b1 = 2131951815;
    public static int id_b2 = 2131952187;
    public static int id_b3 = 2131952328;

    public static int id_c = 2131951645;
    public static int id_c0 = 2131951764;
    public static int id_c1 = 2131951816;
    public static int id_c2 = 2131952188;
    public static int id_c3 = 2131952330;

    public static int id_d = 2131951649;
    public static int id_d0 = 2131951765;
    public static int id_d1 = 2131951817;
    public static int id_d2 = 2131952189;
    public static int id_d3 = 2131952332;

    public static int id_e = 2131951650;
    public static int id_e0 = 2131951766;
    public static int id_e1 = 2131951818;
    public static int id_e2 = 2131952191;
    public static int id_e3 = 2131952336;

    public static int id_f = 2131951652;
    public static int id_f0 = 2131951767;
    public static int id_f1 = 2131951819;
    public static int id_f2 = 2131952192;
    public static int id_f3 = 2131952340;

    public static int id_g = 2131951653;
    public static int id_g0 = 2131951768;
    public static int id_g1 = 2131951820;
    public static int id_g2 = 2131952194;
    public static int id_g3 = 2131952342;

    public static int id_h = 2131951654;
    public static int id_h0 = 2131951769;
    public static int id_h1 = 2131951821;
    public static int id_h2 = 2131952199;
    public static int id_h3 = 2131952349;

    public static int id_i = 2131951655;
    public static int id_i0 = 2131951770;
    public static int id_i1 = 2131951822;
    public static int id_i2 = 2131952205;
    public static int id_i3 = 2131952352;

    public static int id_j = 2131951656;
    public static int id_j0 = 2131951771;
    public static int id_j1 = 2131951823;
    public static int id_j2 = 2131952207;
    public static int id_j3 = 2131952353;

    public static int id_k = 2131951657;
    public static int id_k0 = 2131951772;
    public static int id_k1 = 2131951824;
    public static int id_k2 = 2131952208;
    public static int id_k3 = 2131952354;

    public static int id_l = 2131951658;
    public static int id_l0 = 2131951773;
    public static int id_l1 = 2131951825;
    public static int id_l2 = 2131952209;
    public static int id_l3 = 2131952357;

    public static int id_m = 2131951659;
    public static int id_m0 = 2131951774;
    public static int id_m1 = 2131951826;
    public static int id_m2 = 2131952210;
    public static int id_m3 = 2131952358;

    public static int id_n = 2131951660;
    public static int id_n0 = 2131951775;
    public static int id_n1 = 2131951827;
    public static int id_n2 = 2131952215;
    public static int id_n3 = 2131952367;

    public static int id_o = 2131951661;
    public static int id_o0 = 2131951776;
    public static int id_o1 = 2131951828;
    public static int id_o2 = 2131952216;

    public static int id_p = 2131951662;
    public static int id_p0 = 2131951777;
    public static int id_p1 = 2131951830;
    public static int id_p2 = 2131952217;

    public static int id_q = 2131951663;
    public  static int id_q0 = 2131951778;
    public static int id_q1 = 2131951831;
    public static int id_q2 = 2131952232;

    public static int id_r = 2131951667;
    public static int id_r0 = 2131951779;
    public static int id_r1 = 2131951832;
    public static int id_r2 = 2131952234;

    public static int id_s = 2131951668;
    public static int id_s0 = 2131951780;
    public static int id_s1 = 2131951834;
    public static int id_s2 = 2131952240;

    public static int id_t = 2131951670;
    public static int id_t0 = 2131951781;
    public static int id_t1 = 2131951840;
    public static int id_t2 = 2131952241;

    public static int id_u = 2131951678;
    public static int id_u0 = 2131951782;
    public static int id_u1 = 2131951841;
    public static int id_u2 = 2131952244;

    public static int id_v = 2131951679;
    public static int id_v0 = 2131951783;
    public static int id_v1 = 2131951848;
    public static int id_v2 = 2131952265;

    public static int id_w = 2131951688;
    public static int id_w0 = 2131951784;
    public static int id_w1 = 2131951855;
    public static int id_w2 = 2131952266;

    public static int id_x = 2131951691;
    public static int id_x0 = 2131951785;
    public static int id_x1 = 2131951918;
    public static int id_x2 = 2131952267;

    public static int id_y = 2131951692;
    public static int id_y0 = 2131951786;
    public static int id_y1 = 2131951924;
    public static int id_y2 = 2131952268;

    public static int id_z = 2131951708;
    public static int id_z0 = 2131951787;
    public static int id_z1 = 2131951927;
    public static int id_z2 = 2131952270;
    /**
     * These R.string copies go through the imported com.wellelia.main.R, the same class that the
     * fully qualified references further down name. Short and long forms are interchangeable.
     */
    public static int about_text = R.string.about_text;
    public static int analysisDescription = R.string.analysis_description;
    public static int analysisTitleFormat = R.string.analysis_title_format;
    public static int apps = R.string.apps;
    public static int calendarSection = R.string.calendar_section;
    public static int calendar_notifications = R.string.calendar_notifications;
    /**
     * The country name fields run alphabetically by their two-letter suffix, from countryAe to
     * countryZw. Each copies its own R.string.country_ entry, with no aliases among them.
     */
    public static int countryAe = R.string.country_ae;
    public static int countryAr = R.string.country_ar;
    public static int countryAt = R.string.country_at;
    public static int countryAu = R.string.country_au;
    public static int countryBe = R.string.country_be;
    public static int countryBg = R.string.country_bg;
    public static int countryBh = R.string.country_bh;
    public static int countryBr = R.string.country_br;
    public static int countryBw = R.string.country_bw;
    public static int countryCa = R.string.country_ca;
    public static int countryCh = R.string.country_ch;
    public static int countryCl = R.string.country_cl;
    public static int countryCn = R.string.country_cn;
    public static int countryCo = R.string.country_co;
    public static int countryCr = R.string.country_cr;
    public static int countryCy = R.string.country_cy;
    public static int countryCz = R.string.country_cz;
    public static int countryDe = R.string.country_de;
    public static int countryDk = R.string.country_dk;
    public static int countryEc = R.string.country_ec;
    public static int countryEe = R.string.country_ee;
    public static int countryEg = R.string.country_eg;
    public static int countryEs = R.string.country_es;
    public static int countryEu = R.string.country_eu;
    public static int countryFi = R.string.country_fi;
    public static int countryFr = R.string.country_fr;
    public static int countryGb = R.string.country_gb;
    public static int countryGr = R.string.country_gr;
    public static int countryHk = R.string.country_hk;
    public static int countryHr = R.string.country_hr;
    public static int countryHu = R.string.country_hu;
    public static int countryId = R.string.country_id;
    public static int countryIe = R.string.country_ie;
    public static int countryIl = R.string.country_il;
    public static int countryIn = R.string.country_in;
    public static int countryIs = R.string.country_is;
    public static int countryIt = R.string.country_it;
    public static int countryJo = R.string.country_jo;
    public static int countryJp = R.string.country_jp;
    public static int countryKe = R.string.country_ke;
    public static int countryKr = R.string.country_kr;
    public static int countryKw = R.string.country_kw;
    public static int countryLb = R.string.country_lb;
    public static int countryLk = R.string.country_lk;
    public static int countryLt = R.string.country_lt;
    public static int countryLu = R.string.country_lu;
    public static int countryLv = R.string.country_lv;
    public static int countryMa = R.string.country_ma;
    public static int countryMt = R.string.country_mt;
    public static int countryMu = R.string.country_mu;
    public static int countryMw = R.string.country_mw;
    public static int countryMx = R.string.country_mx;
    public static int countryMy = R.string.country_my;
    public static int countryNa = R.string.country_na;
    public static int countryNl = R.string.country_nl;
    public static int countryNo = R.string.country_no;
    public static int countryNz = R.string.country_nz;
    public static int countryOm = R.string.country_om;
    public static int countryPe = R.string.country_pe;
    public static int countryPh = R.string.country_ph;
    public static int countryPk = R.string.country_pk;
    public static int countryPl = R.string.country_pl;
    public static int countryPs = R.string.country_ps;
    public static int countryPt = R.string.country_pt;
    public static int countryQa = R.string.country_qa;
    public static int countryRo = R.string.country_ro;
    public static int countryRu = R.string.country_ru;
    public static int countryRw = R.string.country_rw;
    public static int countrySa = R.string.country_sa;
    public static int countrySe = R.string.country_se;
    public static int countrySg = R.string.country_sg;
    public static int countrySi = R.string.country_si;
    public static int countrySk = R.string.country_sk;
    public static int countryTh = R.string.country_th;
    public static int countryTn = R.string.country_tn;
    public static int countryTr = R.string.country_tr;
    public static int countryTw = R.string.country_tw;
    public static int countryTz = R.string.country_tz;
    public static int countryUa = R.string.country_ua;
    public static int countryUs = R.string.country_us;
    public static int countryVe = R.string.country_ve;
    public static int countryVn = R.string.country_vn;
    public static int countryZa = R.string.country_za;
    public static int countryZw = R.string.country_zw;
    public static int country_title = R.string.country_title;
    public static int customSection = R.string.custom_section;
    public static int event_notifications = R.string.event_notifications;
    public static int font_size_title = R.string.font_size_title;
    public static int footerNotice = R.string.footer_notice;
    public static int fundSection = R.string.fund_section;
    public static int fund_notifications = R.string.fund_notifications;
    /**
     * The fourteen language names, from languageAr to languageZh, each copy their own R.string
     * entry. Nothing in this class links them to the language codes in RtlLocales.
     */
    public static int languageAr = R.string.language_ar;
    public static int languageDe = R.string.language_de;
    public static int languageEn = R.string.language_en;
    public static int languageEs = R.string.language_es;
    public static int languageFr = R.string.language_fr;
    public static int languageId = R.string.language_id;
    public static int languageMs = R.string.language_ms;
    public static int languagePl = R.string.language_pl;
    public static int languagePt = R.string.language_pt;
    public static int languageRu = R.string.language_ru;
    public static int languageTh = R.string.language_th;
    public static int languageTr = R.string.language_tr;
    public static int languageVi = R.string.language_vi;
    public static int languageZh = R.string.language_zh;
    public static int language_title = R.string.language_title;
    public static int minutesFormat = R.string.minutes_format;
    public static int minutesZero = R.string.minutes_zero;
    public static int moreApps = R.string.more_apps;
    public static int navigation = R.string.navigation;
    /**
     * R.string.notifications_title is also held by option_nine_title and
     * notification_settings_title further down, so three names share one string.
     */
    public static int notifications_title = R.string.notifications_title;
    public static int optionLabel1 = R.string.option_label1;
    public static int optionLabel2 = R.string.option_label2;
    public static int optionLabel3 = R.string.option_label3;
    public static int otherDescription = R.string.other_description;
    public static int otherTitleFormat = R.string.other_title_format;
    public static int privacyPolicy = R.string.privacy_policy;
    public static int registration = R.string.registration;
    public static int section_account = R.string.section_account;
    public static int section_navigation = R.string.section_navigation;
    public static int services = R.string.services;
    /**
     * tabTitle0 to tabTitle13 are declared in text order, so tabTitle10 to tabTitle13 come right
     * after tabTitle1. The fourteen fields are separate ints with no array, so nothing here maps a
     * tab index to a title.
     */
    public static int tabTitle0 = R.string.tab_title0;
    public static int tabTitle1 = R.string.tab_title1;
    public static int tabTitle10 = R.string.tab_title10;
    public static int tabTitle11 = R.string.tab_title11;
    public static int tabTitle12 = R.string.tab_title12;
    public static int tabTitle13 = R.string.tab_title13;
    public static int tabTitle2 = R.string.tab_title2;
    public static int tabTitle3 = R.string.tab_title3;
    public static int tabTitle4 = R.string.tab_title4;
    public static int tabTitle5 = R.string.tab_title5;
    public static int tabTitle6 = R.string.tab_title6;
    public static int tabTitle7 = R.string.tab_title7;
    public static int tabTitle8 = R.string.tab_title8;
    public static int tabTitle9 = R.string.tab_title9;
    public static int techSection = R.string.tech_section;
    public static int tech_notifications = R.string.tech_notifications;
    public static int videoSection = R.string.video_section;
    public static int video_notifications = R.string.video_notifications;
    public static int website = R.string.website;

    // ui: list rows, custom views, preference rows
    public static int activeBuy = com.wellelia.main.R.string.activeBuy;
    public static int activeSell = com.wellelia.main.R.string.activeSell;
    public static int buy = com.wellelia.main.R.string.buy;
    public static int categories_header = com.wellelia.main.R.string.categories_header;
    public static int neutral = com.wellelia.main.R.string.neutral;
    public static int period_header = com.wellelia.main.R.string.period_header;
    public static int selectPair = com.wellelia.main.R.string.selectPair;
    public static int sell = com.wellelia.main.R.string.sell;
    public static int servers_header = com.wellelia.main.R.string.servers_header;
    public static int status_1 = com.wellelia.main.R.string.status_1;
    public static int status_2 = com.wellelia.main.R.string.status_2;
    public static int status_3 = com.wellelia.main.R.string.status_3;
    public static int valueFormat = com.wellelia.main.R.string.valueFormat;
    public static int value_with_unit = com.wellelia.main.R.string.value_with_unit;
    /**
     * access_denied, connection_error, defaultError and timeout_error form a shared error set. The
     * analyses, calendar, server list and rates groups each copy their own four error strings, so
     * editing one area's text leaves the others unchanged.
     */
    public static int access_denied = com.wellelia.main.R.string.access_denied;
    public static int connection_error = com.wellelia.main.R.string.connection_error;
    public static int defaultError = com.wellelia.main.R.string.defaultError;
    public static int timeframeTitle = com.wellelia.main.R.string.timeframeTitle;
    public static int timeout_error = com.wellelia.main.R.string.timeout_error;

    // analyses: list and article errors, the article's menu
    public static int errorGeneric = com.wellelia.main.R.string.analyses_error_generic;
    public static int errorForbidden = com.wellelia.main.R.string.analyses_error_forbidden;
    public static int errorTimeout = com.wellelia.main.R.string.analyses_error_timeout;
    public static int errorConnection = com.wellelia.main.R.string.analyses_error_connection;
    /**
     * The article has two error strings of its own, separate from the four list errors above.
     * Changing the list's wording does not change the article's.
     */
    public static int errorLoadFailed = com.wellelia.main.R.string.article_error_load_failed;
    public static int errorAccessDenied = com.wellelia.main.R.string.article_error_access_denied;
    public static int article_save = com.wellelia.main.R.string.article_save;
    public static int article_remove = com.wellelia.main.R.string.article_remove;

    // calendar: errors, the event screen's title
    public static int GENERIC_ERROR = com.wellelia.main.R.string.calendar_error_load;
    /**
     * GENERIC_ERROR, FORBIDDEN, TIMEOUT and NETWORK_ERROR are named like constants but are
     * ordinary non-final ints. They can be reassigned like every other field here.
     */
    public static int FORBIDDEN = com.wellelia.main.R.string.calendar_error_access_denied;
    public static int TIMEOUT = com.wellelia.main.R.string.calendar_error_timeout;
    public static int NETWORK_ERROR = com.wellelia.main.R.string.calendar_error_connection;
    public static int calendarEventTitle = com.wellelia.main.R.string.calendar_event_title;

    // settings: SettingsActivity, its pages and the MetaTrader server list
    public static int about_category_title = com.wellelia.main.R.string.settings_about_category;
    /**
     * account_title copies R.string.font_size_title, so it holds the same value as font_size_title
     * above.
     */
    public static int account_title = com.wellelia.main.R.string.font_size_title;
    public static int general_category_title = com.wellelia.main.R.string.settings_general_category;
    public static int trading_category_title = com.wellelia.main.R.string.settings_trading_category;
    /**
     * option_one_title to option_ten_title each pair with a summary of the same number.
     * option_nine_title reuses notifications_title, and the other nine titles each copy a
     * settings_ string.
     */
    public static int option_one_title = com.wellelia.main.R.string.settings_all_analyses;
    public static int option_one_summary = com.wellelia.main.R.string.settings_all_analyses_summary;
    public static int option_two_title = com.wellelia.main.R.string.settings_tech_analyses;
    public static int option_two_summary = com.wellelia.main.R.string.settings_tech_analyses_summary;
    public static int option_three_title = com.wellelia.main.R.string.settings_fund_analyses;
    public static int option_three_summary = com.wellelia.main.R.string.settings_fund_analyses_summary;
    public static int option_four_title = com.wellelia.main.R.string.settings_video_analyses;
    public static int option_four_summary = com.wellelia.main.R.string.settings_video_analyses_summary;
    public static int option_five_title = com.wellelia.main.R.string.settings_calendar;
    public static int option_five_summary = com.wellelia.main.R.string.settings_calendar_summary;
    public static int option_six_title = com.wellelia.main.R.string.settings_holidays;
    public static int option_six_summary = com.wellelia.main.R.string.settings_holidays_summary;
    public static int option_seven_title = com.wellelia.main.R.string.settings_converter;
    public static int option_seven_summary = com.wellelia.main.R.string.settings_converter_summary;
    public static int option_eight_title = com.wellelia.main.R.string.settings_dividends;
    public static int option_eight_summary = com.wellelia.main.R.string.settings_dividends_summary;
    public static int option_nine_title = com.wellelia.main.R.string.notifications_title;
    public static int option_nine_summary = com.wellelia.main.R.string.settings_notifications_summary;
    public static int option_ten_title = com.wellelia.main.R.string.settings_server;
    public static int option_ten_summary = com.wellelia.main.R.string.settings_server_summary;
    public static int clear_data_title = com.wellelia.main.R.string.settings_clear_data;
    public static int clear_data_summary = com.wellelia.main.R.string.settings_clear_data_summary;
    public static int clear_data_message = com.wellelia.main.R.string.settings_clear_data_message;
    public static int data_cleared_message = com.wellelia.main.R.string.settings_data_cleared;
    public static int settings_subtitle = com.wellelia.main.R.string.settings_subtitle;
    /**
     * i, j3 and y repeat option titles: i matches option_one_title, j3 option_four_title and y
     * option_five_title. Beside them, analysis_settings_title matches option_two_title and
     * fundAnalysisTitle option_three_title. holidaysTitle, converterTitle and dividendsTitle match
     * options six to eight.
     */
    public static int i = com.wellelia.main.R.string.settings_all_analyses;
    public static int j3 = com.wellelia.main.R.string.settings_video_analyses;
    public static int analysis_settings_title = com.wellelia.main.R.string.settings_tech_analyses;
    public static int fundAnalysisTitle = com.wellelia.main.R.string.settings_fund_analyses;
    public static int y = com.wellelia.main.R.string.settings_calendar;
    public static int holidaysTitle = com.wellelia.main.R.string.settings_holidays;
    public static int converterTitle = com.wellelia.main.R.string.settings_converter;
    public static int dividendsTitle = com.wellelia.main.R.string.settings_dividends;
    /**
     * From here most strings appear under three names, one short and two descriptive. For example,
     * y1, analysis_category and mainCategoryTitle all copy settings_filter_category. All three
     * read the same value, but a write to one does not carry over to the others.
     */
    public static int y1 = com.wellelia.main.R.string.settings_filter_category;
    public static int analysis_category = com.wellelia.main.R.string.settings_filter_category;
    public static int mainCategoryTitle = com.wellelia.main.R.string.settings_filter_category;
    public static int o2 = com.wellelia.main.R.string.settings_other_category;
    public static int reset_category = com.wellelia.main.R.string.settings_other_category;
    public static int otherCategoryTitle = com.wellelia.main.R.string.settings_other_category;
    public static int l1 = com.wellelia.main.R.string.settings_pairs;
    public static int pair_title = com.wellelia.main.R.string.settings_pairs;
    public static int pairLikeTitle = com.wellelia.main.R.string.settings_pairs;
    public static int o1 = com.wellelia.main.R.string.settings_choose_pairs;
    public static int pair_picker_title = com.wellelia.main.R.string.settings_choose_pairs;
    /**
     * choiceListTitle copies settings_choose_items. That is a different string from
     * settings_choose_pairs, which o1 and pair_picker_title hold.
     */
    public static int choiceListTitle = com.wellelia.main.R.string.settings_choose_items;
    public static int p1 = com.wellelia.main.R.string.settings_period;
    public static int date_interval_title = com.wellelia.main.R.string.settings_period;
    public static int intervalTitle = com.wellelia.main.R.string.settings_period;
    /**
     * choiceTitle here is a string id and shares settings_period with p1, date_interval_title and
     * intervalTitle. IdResources.choiceTitle has the same name but holds a view id.
     */
    public static int choiceTitle = com.wellelia.main.R.string.settings_period;
    /**
     * q, date_interval_summary and defaultIntervalSummary copy R.string.period_all, as does
     * StringResources.period_all. That gives four fields across two classes for one string.
     */
    public static int q = com.wellelia.main.R.string.period_all;
    public static int date_interval_summary = com.wellelia.main.R.string.period_all;
    public static int defaultIntervalSummary = com.wellelia.main.R.string.period_all;
    public static int v2 = com.wellelia.main.R.string.settings_reset;
    public static int reset_title = com.wellelia.main.R.string.settings_reset;
    public static int resetTitle = com.wellelia.main.R.string.settings_reset;
    public static int x2 = com.wellelia.main.R.string.settings_reset_summary;
    public static int reset_summary = com.wellelia.main.R.string.settings_reset_summary;
    public static int resetSummary = com.wellelia.main.R.string.settings_reset_summary;
    public static int N2 = com.wellelia.main.R.string.settings_reset_done;
    public static int settings_reset_message = com.wellelia.main.R.string.settings_reset_done;
    public static int resetDoneMessage = com.wellelia.main.R.string.settings_reset_done;
    public static int s2 = com.wellelia.main.R.string.settings_priority;
    /**
     * E here holds the settings_countries string and shares it with countriesTitle and
     * optionsTitle. IdResources.E holds a view id, so the two E fields are unrelated.
     */
    public static int E = com.wellelia.main.R.string.settings_countries;
    public static int countriesTitle = com.wellelia.main.R.string.settings_countries;
    public static int optionsTitle = com.wellelia.main.R.string.settings_countries;
    public static int rangeStartLabel = com.wellelia.main.R.string.settings_range_start;
    public static int rangeEndLabel = com.wellelia.main.R.string.settings_range_end;
    public static int customSelectionTitle = com.wellelia.main.R.string.settings_custom_selection;
    public static int customSelectionSummary = com.wellelia.main.R.string.settings_custom_selection_summary;
    public static int presetsHeader = com.wellelia.main.R.string.settings_presets;
    /**
     * The region presets come as eight Title and Summary pairs, from allTitle to middleEastTitle.
     * Each copies its own entries, with no aliases.
     */
    public static int allTitle = com.wellelia.main.R.string.settings_region_all;
    public static int allSummary = com.wellelia.main.R.string.settings_region_all_summary;
    public static int asiaTitle = com.wellelia.main.R.string.settings_region_asia;
    public static int asiaSummary = com.wellelia.main.R.string.settings_region_asia_summary;
    public static int europeTitle = com.wellelia.main.R.string.settings_region_europe;
    public static int europeSummary = com.wellelia.main.R.string.settings_region_europe_summary;
    public static int africaTitle = com.wellelia.main.R.string.settings_region_africa;
    public static int africaSummary = com.wellelia.main.R.string.settings_region_africa_summary;
    public static int oceaniaTitle = com.wellelia.main.R.string.settings_region_oceania;
    public static int oceaniaSummary = com.wellelia.main.R.string.settings_region_oceania_summary;
    public static int northAmericaTitle = com.wellelia.main.R.string.settings_region_north_america;
    public static int northAmericaSummary = com.wellelia.main.R.string.settings_region_north_america_summary;
    public static int southAmericaTitle = com.wellelia.main.R.string.settings_region_south_america;
    public static int southAmericaSummary = com.wellelia.main.R.string.settings_region_south_america_summary;
    public static int middleEastTitle = com.wellelia.main.R.string.settings_region_middle_east;
    public static int middleEastSummary = com.wellelia.main.R.string.settings_region_middle_east_summary;
    /**
     * The notification titles reuse strings declared earlier. notification_settings_title matches
     * notifications_title, and the tech, fund, video and event titles copy the same entries as
     * tech_notifications, fund_notifications, video_notifications and event_notifications. Only
     * their summaries are new strings.
     */
    public static int notification_settings_title = com.wellelia.main.R.string.notifications_title;
    public static int notifications_category = com.wellelia.main.R.string.settings_notifications_category;
    public static int channel_category = com.wellelia.main.R.string.settings_channel_category;
    public static int tech_notifications_title = com.wellelia.main.R.string.tech_notifications;
    public static int tech_notifications_summary = com.wellelia.main.R.string.settings_tech_notifications_summary;
    public static int fund_notifications_title = com.wellelia.main.R.string.fund_notifications;
    public static int fund_notifications_summary = com.wellelia.main.R.string.settings_fund_notifications_summary;
    public static int video_notifications_title = com.wellelia.main.R.string.video_notifications;
    public static int video_notifications_summary = com.wellelia.main.R.string.settings_video_notifications_summary;
    public static int event_notifications_title = com.wellelia.main.R.string.event_notifications;
    public static int event_notifications_summary = com.wellelia.main.R.string.settings_event_notifications_summary;
    /**
     * calendar_interval_title copies R.string.calendar_notifications, the same value as
     * calendar_notifications above.
     */
    public static int calendar_interval_title = com.wellelia.main.R.string.calendar_notifications;
    public static int channel_disabled_summary = com.wellelia.main.R.string.settings_channel_disabled;
    public static int sound_notifications_title = com.wellelia.main.R.string.settings_sound_notifications;
    public static int sound_notifications_summary = com.wellelia.main.R.string.settings_sound_notifications_summary;
    public static int system_notification_settings_title = com.wellelia.main.R.string.settings_system_notifications;
    public static int system_notification_settings_summary = com.wellelia.main.R.string.settings_system_notifications_summary;
    public static int languageChangedMessage = com.wellelia.main.R.string.settings_language_changed;
    public static int timezoneChangedMessage = com.wellelia.main.R.string.settings_timezone_changed;
    public static int backToExitHint = com.wellelia.main.R.string.settings_back_to_exit;
    public static int server_list_title = com.wellelia.main.R.string.server_list_title;
    /**
     * The server list has its own four error strings, separate from the rates, analyses and
     * calendar sets.
     */
    public static int error_server = com.wellelia.main.R.string.server_list_error;
    public static int error_forbidden = com.wellelia.main.R.string.server_list_forbidden;
    public static int error_timeout = com.wellelia.main.R.string.server_list_timeout;
    public static int error_connection = com.wellelia.main.R.string.server_list_connection;
    /**
     * errorNetwork copies video_error_connection although it sits in the settings group. It is
     * distinct from errorConnection in the analyses group and NETWORK_ERROR in the calendar group.
     */
    public static int errorNetwork = com.wellelia.main.R.string.video_error_connection;
    public static int videoCoursesEmpty = com.wellelia.main.R.string.video_courses_empty;

    // rates: converter, interest rates, market, fix dates
    public static int D = com.wellelia.main.R.string.rates_error_connection;
    public static int c3 = com.wellelia.main.R.string.rates_error_timeout;
    public static int g2 = com.wellelia.main.R.string.rates_error_forbidden;
    public static int l3 = com.wellelia.main.R.string.rates_error_generic;
    public static int load_error = com.wellelia.main.R.string.rates_error_generic;
    public static int app_name = com.wellelia.main.R.string.app_name;
    public static int logout = com.wellelia.main.R.string.logout;
    public static int logout_confirmation = com.wellelia.main.R.string.logout_confirmation;
    public static int premium_section = com.wellelia.main.R.string.premium_section;
    public static int navigation_drawer_open = com.wellelia.main.R.string.navigation_drawer_open;
    public static int navigation_drawer_close = com.wellelia.main.R.string.navigation_drawer_close;
    public static int about_title = com.wellelia.main.R.string.about_title;
    public static int version_format = com.wellelia.main.R.string.version_format;
    public static int build_format = com.wellelia.main.R.string.build_format;
}
