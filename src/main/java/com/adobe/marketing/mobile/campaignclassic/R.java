package com.adobe.marketing.mobile.campaignclassic;

public final class R {

    private R() {
    }

    public static final class style {

        public static final int CampaignClassic_Style_Transparent = 2131951929;

        private style() {
        }
    }
}
