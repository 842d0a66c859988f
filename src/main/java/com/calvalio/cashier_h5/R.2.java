package com.calvalio.cashier_h5;

public final class R {

    public static final class drawable {
        public static final int gsc_web_container_loading = com.calvalio.pub.R.drawable.gsc_web_container_loading;
        public static final int gsc_web_container_view_back = com.calvalio.pub.R.drawable.gsc_web_container_view_back;
        public static final int gsc_web_container_view_close = com.calvalio.pub.R.drawable.gsc_web_container_view_close;
        public static final int gsc_web_container_view_forward = com.calvalio.pub.R.drawable.gsc_web_container_view_forward;
        public static final int gsc_web_container_view_refresh = com.calvalio.pub.R.drawable.gsc_web_container_view_refresh;
        public static final int sharejoy_logo = com.calvalio.pub.R.drawable.sharejoy_logo;
    }

    public static final class dimen {
        public static final int activity_vertical_margin = com.calvalio.pub.R.dimen.activity_vertical_margin;
        public static final int activity_horizontal_margin = com.calvalio.pub.R.dimen.activity_horizontal_margin;

        /**
         * Bsgame default text size
         */
        public static final int obratix_text_size = com.calvalio.pub.R.dimen.obratix_text_size;

        /**
         * Bsgame edittext default text size
         */
        public static final int obratix_input_text_size = com.calvalio.pub.R.dimen.obratix_input_text_size;

        public static final int gsc_dimen_dp_line = com.calvalio.pub.R.dimen.gsc_dimen_dp_line;

        public static final int gsc_dimen_dp_line_su = com.calvalio.pub.R.dimen.gsc_dimen_dp_line_su;
        /**
         * 2dp
         */
        public static final int gsc_dimen_dp_2 = com.calvalio.pub.R.dimen.gsc_dimen_dp_2;

        /**
         * 3dp
         */
        public static final int gsc_dimen_dp_3 = com.calvalio.pub.R.dimen.gsc_dimen_dp_3;
        /**
         * 4dp
         */
        public static final int gsc_dimen_dp_4 = com.calvalio.pub.R.dimen.gsc_dimen_dp_4;
        /**
         * 5dp
         */
        public static final int gsc_dimen_dp_5 = com.calvalio.pub.R.dimen.gsc_dimen_dp_5;
        /**
         * 6dp
         */
        public static final int gsc_dimen_dp_6 = com.calvalio.pub.R.dimen.gsc_dimen_dp_6;
        /**
         * 8dp
         */
        public static final int gsc_dimen_dp_8 = com.calvalio.pub.R.dimen.gsc_dimen_dp_8;
        /**
         * 10dp
         */
        public static final int gsc_dimen_dp_10 = com.calvalio.pub.R.dimen.gsc_dimen_dp_10;
        /**
         * 11dp
         */
        public static final int gsc_dimen_dp_11 = com.calvalio.pub.R.dimen.gsc_dimen_dp_11;
        /**
         * 12dp
         */
        public static final int gsc_dimen_dp_12 = com.calvalio.pub.R.dimen.gsc_dimen_dp_12;
        /**
         * 14dp
         */
        public static final int gsc_dimen_dp_14 = com.calvalio.pub.R.dimen.gsc_dimen_dp_14;
        /**
         * 15dp
         */
        public static final int gsc_dimen_dp_15 = com.calvalio.pub.R.dimen.gsc_dimen_dp_15;
        /**
         * 16dp
         */
        public static final int gsc_dimen_dp_16 = com.calvalio.pub.R.dimen.gsc_dimen_dp_16;
        /**
         * 17dp
         */
        public static final int gsc_dimen_dp_17 = com.calvalio.pub.R.dimen.gsc_dimen_dp_17;
        /**
         * 18dp
         */
        public static final int gsc_dimen_dp_18 = com.calvalio.pub.R.dimen.gsc_dimen_dp_18;
        /**
         * 20dp
         */
        public static final int gsc_dimen_dp_20 = com.calvalio.pub.R.dimen.gsc_dimen_dp_20;
        /**
         * 22dp
         */
        public static final int gsc_dimen_dp_22 = com.calvalio.pub.R.dimen.gsc_dimen_dp_22;
        /**
         * 23dp
         */
        public static final int gsc_dimen_dp_23 = com.calvalio.pub.R.dimen.gsc_dimen_dp_23;
        /**
         * 24dp
         */
        public static final int gsc_dimen_dp_24 = com.calvalio.pub.R.dimen.gsc_dimen_dp_24;

        /**
         * 26dp
         */
        public static final int gsc_dimen_dp_26 = com.calvalio.pub.R.dimen.gsc_dimen_dp_26;
        /**
         * 27dp
         */
        public static final int gsc_dimen_dp_27 = com.calvalio.pub.R.dimen.gsc_dimen_dp_27;
        /**
         * 28dp
         */
        public static final int gsc_dimen_dp_28 = com.calvalio.pub.R.dimen.gsc_dimen_dp_28;
        /**
         * 30dp
         */
        public static final int gsc_dimen_dp_30 = com.calvalio.pub.R.dimen.gsc_dimen_dp_30;
        /**
         * 33dp
         */
        public static final int gsc_dimen_dp_33 = com.calvalio.pub.R.dimen.gsc_dimen_dp_33;
        /**
         * 34dp
         */
        public static final int gsc_dimen_dp_34 = com.calvalio.pub.R.dimen.gsc_dimen_dp_34;
        /**
         * 35dp
         */
        public static final int gsc_dimen_dp_35 = com.calvalio.pub.R.dimen.gsc_dimen_dp_35;
        /**
         * 36dp
         */
        public static final int gsc_dimen_dp_36 = com.calvalio.pub.R.dimen.gsc_dimen_dp_36;

        /**
         * 38dp
         */
        public static final int gsc_dimen_dp_38 = com.calvalio.pub.R.dimen.gsc_dimen_dp_38;
        /**
         * 40dp
         */
        public static final int gsc_dimen_dp_40 = com.calvalio.pub.R.dimen.gsc_dimen_dp_40;
        /**
         * 42dp
         */
        public static final int gsc_dimen_dp_42 = com.calvalio.pub.R.dimen.gsc_dimen_dp_42;

        /**
         * 43dp
         */
        public static final int gsc_dimen_dp_43 = com.calvalio.pub.R.dimen.gsc_dimen_dp_43;
        /**
         * 44dp
         */
        public static final int gsc_dimen_dp_44 = com.calvalio.pub.R.dimen.gsc_dimen_dp_44;

        /**
         * 45dp
         */
        public static final int gsc_dimen_dp_45 = com.calvalio.pub.R.dimen.gsc_dimen_dp_45;
        /**
         * 46dp
         */
        public static final int gsc_dimen_dp_46 = com.calvalio.pub.R.dimen.gsc_dimen_dp_46;
        /**
         * 48dp
         */
        public static final int gsc_dimen_dp_48 = com.calvalio.pub.R.dimen.gsc_dimen_dp_48;
        /**
         * 50dp
         */
        public static final int gsc_dimen_dp_50 = com.calvalio.pub.R.dimen.gsc_dimen_dp_50;
        /**
         * 52dp
         */
        public static final int gsc_dimen_dp_52 = com.calvalio.pub.R.dimen.gsc_dimen_dp_52;
        /**
         * 54dp
         */
        public static final int gsc_dimen_dp_54 = com.calvalio.pub.R.dimen.gsc_dimen_dp_54;

        /**
         * 56dp
         */
        public static final int gsc_dimen_dp_56 = com.calvalio.pub.R.dimen.gsc_dimen_dp_56;
        /**
         * 58dp
         */
        public static final int gsc_dimen_dp_58 = com.calvalio.pub.R.dimen.gsc_dimen_dp_58;
        /**
         * 60dp
         */
        public static final int gsc_dimen_dp_60 = com.calvalio.pub.R.dimen.gsc_dimen_dp_60;
        /**
         * 62dp
         */
        public static final int gsc_dimen_dp_62 = com.calvalio.pub.R.dimen.gsc_dimen_dp_62;
        /**
         * 64dp
         */
        public static final int gsc_dimen_dp_64 = com.calvalio.pub.R.dimen.gsc_dimen_dp_64;
        /**
         * 67dp
         */
        public static final int gsc_dimen_dp_67 = com.calvalio.pub.R.dimen.gsc_dimen_dp_67;
        /**
         * 69dp
         */
        public static final int gsc_dimen_dp_69 = com.calvalio.pub.R.dimen.gsc_dimen_dp_69;
        /**
         * 70dp
         */
        public static final int gsc_dimen_dp_70 = com.calvalio.pub.R.dimen.gsc_dimen_dp_70;
        /**
         * 73dp
         */
        public static final int gsc_dimen_dp_73 = com.calvalio.pub.R.dimen.gsc_dimen_dp_73;
        /**
         * 77dp
         */
        public static final int gsc_dimen_dp_77 = com.calvalio.pub.R.dimen.gsc_dimen_dp_77;
        /**
         * 80dp
         */
        public static final int gsc_dimen_dp_80 = com.calvalio.pub.R.dimen.gsc_dimen_dp_80;
        /**
         * 82dp
         */
        public static final int gsc_dimen_dp_82 = com.calvalio.pub.R.dimen.gsc_dimen_dp_82;
        /**
         * 84dp
         */
        public static final int gsc_dimen_dp_84 = com.calvalio.pub.R.dimen.gsc_dimen_dp_84;
        /**
         * 86dp
         */
        public static final int gsc_dimen_dp_86 = com.calvalio.pub.R.dimen.gsc_dimen_dp_86;
        /**
         * 88dp
         */
        public static final int gsc_dimen_dp_88 = com.calvalio.pub.R.dimen.gsc_dimen_dp_88;
        /**
         * 90dp
         */
        public static final int gsc_dimen_dp_90 = com.calvalio.pub.R.dimen.gsc_dimen_dp_90;

        /**
         * 96dp
         */
        public static final int gsc_dimen_dp_96 = com.calvalio.pub.R.dimen.gsc_dimen_dp_96;
        /**
         * 100dp
         */
        public static final int gsc_dimen_dp_100 = com.calvalio.pub.R.dimen.gsc_dimen_dp_100;
        /**
         * 102dp
         */
        public static final int gsc_dimen_dp_102 = com.calvalio.pub.R.dimen.gsc_dimen_dp_102;

        /**
         * 105dp
         */
        public static final int gsc_dimen_dp_105 = com.calvalio.pub.R.dimen.gsc_dimen_dp_105;
        /**
         * 109dp
         */
        public static final int gsc_dimen_dp_109 = com.calvalio.pub.R.dimen.gsc_dimen_dp_109;
        /**
         * 110dp
         */
        public static final int gsc_dimen_dp_110 = com.calvalio.pub.R.dimen.gsc_dimen_dp_110;
        /**
         * 113dp
         */
        public static final int gsc_dimen_dp_113 = com.calvalio.pub.R.dimen.gsc_dimen_dp_113;
        /**
         * 116dp
         */
        public static final int gsc_dimen_dp_116 = com.calvalio.pub.R.dimen.gsc_dimen_dp_116;
        /**
         * 120dp
         */
        public static final int gsc_dimen_dp_120 = com.calvalio.pub.R.dimen.gsc_dimen_dp_120;
        /**
         * 122dp
         */
        public static final int gsc_dimen_dp_122 = com.calvalio.pub.R.dimen.gsc_dimen_dp_122;
        /**
         * 125dp
         */
        public static final int gsc_dimen_dp_125 = com.calvalio.pub.R.dimen.gsc_dimen_dp_125;
        /**
         * 128dp
         */
        public static final int gsc_dimen_dp_128 = com.calvalio.pub.R.dimen.gsc_dimen_dp_128;

        /**
         * 140dp
         */
        public static final int gsc_dimen_dp_140 = com.calvalio.pub.R.dimen.gsc_dimen_dp_140;
        /**
         * 144dp
         */
        public static final int gsc_dimen_dp_144 = com.calvalio.pub.R.dimen.gsc_dimen_dp_144;
        /**
         * 150dp
         */
        public static final int gsc_dimen_dp_150 = com.calvalio.pub.R.dimen.gsc_dimen_dp_150;
        /**
         * 154dp
         */
        public static final int gsc_dimen_dp_154 = com.calvalio.pub.R.dimen.gsc_dimen_dp_154;
        /**
         * 160dp
         */
        public static final int gsc_dimen_dp_160 = com.calvalio.pub.R.dimen.gsc_dimen_dp_160;
        /**
         * 173dp
         */
        public static final int gsc_dimen_dp_173 = com.calvalio.pub.R.dimen.gsc_dimen_dp_173;

        /**
         * 177dp
         */
        public static final int gsc_dimen_dp_177 = com.calvalio.pub.R.dimen.gsc_dimen_dp_177;
        /**
         * 178dp
         */
        public static final int gsc_dimen_dp_178 = com.calvalio.pub.R.dimen.gsc_dimen_dp_178;
        /**
         * 180dp
         */
        public static final int gsc_dimen_dp_180 = com.calvalio.pub.R.dimen.gsc_dimen_dp_180;

        /**
         * 184dp
         */
        public static final int gsc_dimen_dp_184 = com.calvalio.pub.R.dimen.gsc_dimen_dp_184;
        /**
         * 200dp
         */
        public static final int gsc_dimen_dp_200 = com.calvalio.pub.R.dimen.gsc_dimen_dp_200;
        /**
         * 210dp
         */
        public static final int gsc_dimen_dp_210 = com.calvalio.pub.R.dimen.gsc_dimen_dp_210;
        /**
         * 212dp
         */
        public static final int gsc_dimen_dp_212 = com.calvalio.pub.R.dimen.gsc_dimen_dp_212;
        /**
         * 218dp
         */
        public static final int gsc_dimen_dp_218 = com.calvalio.pub.R.dimen.gsc_dimen_dp_218;
        /**
         * 220dp
         */
        public static final int gsc_dimen_dp_220 = com.calvalio.pub.R.dimen.gsc_dimen_dp_220;
        /**
         * 225dp
         */
        public static final int gsc_dimen_dp_225 = com.calvalio.pub.R.dimen.gsc_dimen_dp_225;
        /**
         * 230dp
         */
        public static final int gsc_dimen_dp_230 = com.calvalio.pub.R.dimen.gsc_dimen_dp_230;

        /**
         * 250dp
         */
        public static final int gsc_dimen_dp_250 = com.calvalio.pub.R.dimen.gsc_dimen_dp_250;
        /**
         * 252dp
         */
        public static final int gsc_dimen_dp_252 = com.calvalio.pub.R.dimen.gsc_dimen_dp_252;

        /**
         * 248dp
         */
        public static final int gsc_dimen_dp_248 = com.calvalio.pub.R.dimen.gsc_dimen_dp_248;
        /**
         * 258dp
         */
        public static final int gsc_dimen_dp_258 = com.calvalio.pub.R.dimen.gsc_dimen_dp_258;
        /**
         * 260dp
         */
        public static final int gsc_dimen_dp_260 = com.calvalio.pub.R.dimen.gsc_dimen_dp_260;
        /**
         * 272dp
         */
        public static final int gsc_dimen_dp_272 = com.calvalio.pub.R.dimen.gsc_dimen_dp_272;
        /**
         * 280dp
         */
        public static final int gsc_dimen_dp_280 = com.calvalio.pub.R.dimen.gsc_dimen_dp_280;

        /**
         * 312dp
         */
        public static final int gsc_dimen_dp_312 = com.calvalio.pub.R.dimen.gsc_dimen_dp_312;
        /**
         * 320dp
         */
        public static final int gsc_dimen_dp_320 = com.calvalio.pub.R.dimen.gsc_dimen_dp_320;

        /**
         * 345dp
         */
        public static final int gsc_dimen_dp_345 = com.calvalio.pub.R.dimen.gsc_dimen_dp_345;

        /**
         * 355dp
         */
        public static final int gsc_dimen_dp_355 = com.calvalio.pub.R.dimen.gsc_dimen_dp_355;
        /**
         * 360dp
         */
        public static final int gsc_dimen_dp_360 = com.calvalio.pub.R.dimen.gsc_dimen_dp_360;

        /**
         * 370dp
         */
        public static final int gsc_dimen_dp_370 = com.calvalio.pub.R.dimen.gsc_dimen_dp_370;

        /**
         * 450dp
         */
        public static final int gsc_dimen_dp_450 = com.calvalio.pub.R.dimen.gsc_dimen_dp_450;
        /**
         * 486dp
         */
        public static final int gsc_dimen_dp_486 = com.calvalio.pub.R.dimen.gsc_dimen_dp_486;
        /**
         * 516dp
         */
        public static final int gsc_dimen_dp_516 = com.calvalio.pub.R.dimen.gsc_dimen_dp_516;
        /**
         * 576dp
         */
        public static final int gsc_dimen_dp_576 = com.calvalio.pub.R.dimen.gsc_dimen_dp_576;

        /**
         * 10sp
         */
        public static final int gsc_dimen_sp_10 = com.calvalio.pub.R.dimen.gsc_dimen_sp_10;
        /**
         * 11sp
         */
        public static final int gsc_dimen_sp_11 = com.calvalio.pub.R.dimen.gsc_dimen_sp_11;
        /**
         * 12sp
         */
        public static final int gsc_dimen_sp_12 = com.calvalio.pub.R.dimen.gsc_dimen_sp_12;

        /**
         * 14sp
         */
        public static final int gsc_dimen_sp_14 = com.calvalio.pub.R.dimen.gsc_dimen_sp_14;

        /**
         * 16sp
         */
        public static final int gsc_dimen_sp_16 = com.calvalio.pub.R.dimen.gsc_dimen_sp_16;

        /**
         * 18sp
         */
        public static final int gsc_dimen_sp_18 = com.calvalio.pub.R.dimen.gsc_dimen_sp_18;
        /**
         * 24sp
         */
        public static final int gsc_dimen_sp_24 = com.calvalio.pub.R.dimen.gsc_dimen_sp_24;

        /**
         * 36sp
         */
        public static final int gsc_dimen_sp_36 = com.calvalio.pub.R.dimen.gsc_dimen_sp_36;
        /**
         * 48sp
         */
        public static final int gsc_dimen_sp_48 = com.calvalio.pub.R.dimen.gsc_dimen_sp_48;

        /**
         * 16dp
         */
        public static final int jig_dimen_dp_16 = com.calvalio.pub.R.dimen.jig_dimen_dp_16;
        /**
         * 20dp
         */
        public static final int jig_dimen_dp_20 = com.calvalio.pub.R.dimen.jig_dimen_dp_20;
        /**
         * 30dp
         */
        public static final int jig_dimen_dp_30 = com.calvalio.pub.R.dimen.jig_dimen_dp_30;
        /**
         * 36dp
         */
        public static final int jig_dimen_dp_36 = com.calvalio.pub.R.dimen.jig_dimen_dp_36;

        /**
         * 48dp
         */
        public static final int jig_dimen_dp_48 = com.calvalio.pub.R.dimen.jig_dimen_dp_48;
        /**
         * 60dp
         */
        public static final int jig_dimen_dp_60 = com.calvalio.pub.R.dimen.jig_dimen_dp_60;
        /**
         * 80dp
         */
        public static final int jig_dimen_dp_80 = com.calvalio.pub.R.dimen.jig_dimen_dp_80;

        /**
         * 280dp
         */
        public static final int jig_dimen_dp_280 = com.calvalio.pub.R.dimen.jig_dimen_dp_280;

        /**
         * 14sp
         */
        public static final int jig_dimen_sp_14 = com.calvalio.pub.R.dimen.jig_dimen_sp_14;
        /**
         * 16sp
         */
        public static final int jig_dimen_sp_16 = com.calvalio.pub.R.dimen.jig_dimen_sp_16;
    }
}
