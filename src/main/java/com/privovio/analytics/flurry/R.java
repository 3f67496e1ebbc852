package com.privovio.analytics.flurry;

public final class R {
    private R(){}

    public final static class string{
        public static final int app_name = 0x7f1100ac;

        private string(){}
    }
}
