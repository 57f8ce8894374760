package com.evrerex.mmultipay;

public final class R {

    private R() {}

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903041;
        public static int com_google_android_gms_fonts_certs_dev = 2130903042;
        public static int com_google_android_gms_fonts_certs_prod = 2130903043;

        private array() {}
    }

    public static final class color {
        public static int background = 2131099680;
        public static int black = 2131099681;
        public static int colorPrimary = 2131099748;
        public static int ic_launcher_background = 2131099829;

        private color() {}
    }

    public static final class drawable {
        public static int aaimage = 2131230803;
        public static int aimage = 2131230887;
        public static int app_logo = 2131230891;
        public static int baseline_arrow_back_24 = 2131230721;
        public static int baseline_error_24 = 2131230899;
        public static int baseline_filter_alt_24 = 2131230900;
        public static int baseline_keyboard_arrow_down_24 = 2131230901;
        public static int baseline_reply = 2131230903;
        public static int baseline_visibility_24 = 2131230904;
        public static int baseline_visibility_off_24 = 2131230905;
        public static int bg_box_mining = 2131230907;
        public static int bg_home = 2131230910;
        public static int bg_home_streak = 2131230911;
        public static int bg_splash = 2131230912;
        public static int filter_alt_24px = 2131230722;
        public static int filter_list_icon = 2131230723;
        public static int ic_30_plus = 2131231059;
        public static int ic_add_fund = 2131231060;
        public static int ic_aeps = 2131231061;
        public static int ic_area_officer = 2131231064;
        public static int ic_arrow_back = 2131230724;
        public static int ic_back = 2131230725;
        public static int ic_balance_enquiry = 2131231068;
        public static int ic_bank_transfer = 2131231069;
        public static int ic_broadband = 2131231071;
        public static int ic_bus = 2131231072;
        public static int ic_cable_tv = 2131231073;
        public static int ic_cash_collection = 2131231080;
        public static int ic_cash_deposit = 2131231081;
        public static int ic_cellphone = 2131231082;
        public static int ic_certificate_black = 2131231083;
        public static int ic_certificates = 2131231084;
        public static int ic_close = 2131230726;
        public static int ic_cms = 2131231091;
        public static int ic_coin_balance = 2131231092;
        public static int ic_commission = 2131231095;
        public static int ic_commission_pdf = 2131231096;
        public static int ic_complaints = 2131231097;
        public static int ic_credit_card = 2131231098;
        public static int ic_dispute = 2131231104;
        public static int ic_distributor = 2131231105;
        public static int ic_domestic_flight = 2131231106;
        public static int ic_dth_recharge = 2131231107;
        public static int ic_electricity = 2131231109;
        public static int ic_facebook = 2131231110;
        public static int ic_facebook_circle = 2131231111;
        public static int ic_failed = 2131231112;
        public static int ic_fast_tag = 2131231113;
        public static int ic_file_text = 2131231114;
        public static int ic_filter = 2131230727;
        public static int ic_finger_print = 2131231115;
        public static int ic_general_insurance = 2131231117;
        public static int ic_google_play = 2131231118;
        public static int ic_helpdesk = 2131231121;
        public static int ic_holiday = 2131231124;
        public static int ic_home = 2131231125;
        public static int ic_hotel = 2131231126;
        public static int ic_id_card = 2131231127;
        public static int ic_id_card_black = 2131231128;
        public static int ic_image_not_found = 2131230728;
        public static int ic_income_tax = 2131231129;
        public static int ic_instagram = 2131231130;
        public static int ic_instagram_color = 2131231131;
        public static int ic_insurance = 2131231132;
        public static int ic_landline = 2131231135;
        public static int ic_lic = 2131231136;
        public static int ic_linkedin = 2131231137;
        public static int ic_loan_repayment = 2131231138;
        public static int ic_logout = 2131231140;
        public static int ic_lpg_gas = 2131231141;
        public static int ic_micro_atm = 2131231147;
        public static int ic_mini_statement = 2131231148;
        public static int ic_mobile_recharge = 2131231149;
        public static int ic_money_transfer = 2131231150;
        public static int ic_money_transfer_colored = 2131231151;
        public static int ic_motor_insurance = 2131231152;
        public static int ic_move_to_bank = 2131231153;
        public static int ic_ott_recharge = 2131231158;
        public static int ic_pan_card = 2131231159;
        public static int ic_pancard_colored = 2131231160;
        public static int ic_password = 2131231161;
        public static int ic_pending = 2131231173;
        public static int ic_person = 2131231174;
        public static int ic_piped_gas = 2131231175;
        public static int ic_postpaid_bill = 2131231176;
        public static int ic_prime = 2131231177;
        public static int ic_prime_coupans = 2131231178;
        public static int ic_profile = 2131231179;
        public static int ic_qr_upi = 2131231180;
        public static int ic_qrcode = 2131231181;
        public static int ic_rail_booking = 2131231182;
        public static int ic_rate_us = 2131231183;
        public static int ic_refer_icon = 2131231184;
        public static int ic_refresh_arrow = 2131230729;
        public static int ic_reports = 2131231185;
        public static int ic_reports_white = 2131231186;
        public static int ic_ruppe = 2131231188;
        public static int ic_share = 2131230730;
        public static int ic_sri_ram_temple = 2131231192;
        public static int ic_success = 2131231194;
        public static int ic_swap_icon = 2131231195;
        public static int ic_tds = 2131231196;
        public static int ic_tds_report = 2131231197;
        public static int ic_team = 2131231198;
        public static int ic_telegram = 2131231199;
        public static int ic_telegram_color = 2131231200;
        public static int ic_telephone = 2131231201;
        public static int ic_thumb_finger_print = 2131231202;
        public static int ic_ticket_booking = 2131231204;
        public static int ic_twitter = 2131231205;
        public static int ic_upi_atm = 2131231206;
        public static int ic_user_activate_icon = 2131231208;
        public static int ic_vashno_temple = 2131231209;
        public static int ic_visa_card = 2131231211;
        public static int ic_w2w_transfer = 2131231212;
        public static int ic_water = 2131231213;
        public static int ic_website = 2131231214;
        public static int ic_whatsapp = 2131231215;
        public static int ic_whatsapp_color = 2131231216;
        public static int ic_x_logo = 2131231218;
        public static int ic_youtube = 2131231219;
        public static int ic_youtube_color = 2131231220;
        public static int img_airtel_banner = 2131231224;
        public static int img_bharat_billpay = 2131231225;
        public static int img_evolute = 2131231226;
        public static int img_face_auth = 2131231227;
        public static int img_loader = 2131231228;
        public static int img_logo = 2131231229;
        public static int img_logo_white = 2131231230;
        public static int img_logo_with_text = 2131231231;
        public static int img_mantra_l1 = 2131231232;
        public static int img_matm_device = 2131231233;
        public static int img_morpho = 2131231234;
        public static int img_mt_printer = 2131231235;
        public static int img_myntra = 2131231236;
        public static int img_nextbio = 2131231237;
        public static int img_placeholder = 2131231238;
        public static int img_precision = 2131231239;
        public static int img_promo = 2131230731;
        public static int img_secugen = 2131231240;
        public static int img_startek = 2131231241;
        public static int img_tatvik = 2131231242;
        public static int iv_bus_24 = 2131231246;
        public static int main = 2131231265;
        public static int outline_money_bag_24 = 2131231309;
        public static int outline_person_add_24 = 2131231310;
        public static int outline_shield_person_24 = 2131231311;
        public static int outline_user_attributes_24 = 2131231312;
        public static int outline_zoom_out_map_24 = 2131231313;
        public static int toolbar = 2131231609;
        public static int wallet_to_wallet_icon = 2131231623;

        private drawable() {}
    }

    public static final class font {
        public static int poppins_black = 2131296256;
        public static int poppins_black_italic = 2131296257;
        public static int poppins_bold = 2131296258;
        public static int poppins_bold_italic = 2131296259;
        public static int poppins_extra_bold_italic = 2131296260;
        public static int poppins_extra_light_italic = 2131296261;
        public static int poppins_extrabold = 2131296262;
        public static int poppins_extralight = 2131296263;
        public static int poppins_italic = 2131296264;
        public static int poppins_light = 2131296265;
        public static int poppins_light_italic = 2131296266;
        public static int poppins_medium = 2131296267;
        public static int poppins_medium_italic = 2131296268;
        public static int poppins_regular = 2131296269;
        public static int poppins_semi_bold_italic = 2131296270;
        public static int poppins_semibold = 2131296271;
        public static int poppins_thin = 2131296272;
        public static int poppins_thin_italic = 2131296273;

        private font() {}
    }

    public static final class id {
        public static int compose_view = 2131362068;

        private id() {}
    }

    public static final class layout {
        public static int premium_dialog = 2131558726;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class raw {
        public static int download_file = 2131755009;
        public static int error = 2131755010;
        public static int location = 2131755013;
        public static int mining = 2131755014;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131820580;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820789;
        public static int default_notification_channel_id = 2131820823;
        public static int filter = 2131820581;
        public static int gcm_defaultSenderId = 2131820859;
        public static int google_api_key = 2131820860;
        public static int google_app_id = 2131820861;
        public static int google_crash_reporting_api_key = 2131820862;
        public static int google_storage_bucket = 2131820863;
        public static int project_id = 2131821535;
        public static int text_support = 2131820582;
        public static int title_activity_add_money = 2131821590;
        public static int title_activity_web_view = 2131821591;
        public static int utr_notice = 2131821608;

        private string() {}
    }

    public static final class style {
        public static int Theme_App = 2131886704;
        public static int Theme_Splash = 2131886809;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017156;
        public static int provider_paths = 2132017158;

        private xml() {}
    }
}
