package ixrodor.cake.first;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bg_my=0x7f020001;
        public static final int double_tap=0x7f020002;
        public static final int fon=0x7f020003;
        public static final int h0=0x7f020004;
        public static final int h1=0x7f020005;
        public static final int h10=0x7f020006;
        public static final int h11=0x7f020007;
        public static final int h12=0x7f020008;
        public static final int h13=0x7f020009;
        public static final int h14=0x7f02000a;
        public static final int h15=0x7f02000b;
        public static final int h16=0x7f02000c;
        public static final int h17=0x7f02000d;
        public static final int h18=0x7f02000e;
        public static final int h19=0x7f02000f;
        public static final int h2=0x7f020010;
        public static final int h20=0x7f020011;
        public static final int h3=0x7f020012;
        public static final int h4=0x7f020013;
        public static final int h5=0x7f020014;
        public static final int h6=0x7f020015;
        public static final int h7=0x7f020016;
        public static final int h8=0x7f020017;
        public static final int h9=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int load=0x7f02001a;
        public static final int my_fon=0x7f02001b;
        public static final int one_finger_swipe=0x7f02001c;
        public static final int pinch_zoom=0x7f02001d;
    }
    public static final class id {
        public static final int imageView=0x7f050001;
        public static final int viewPager=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int title=0x7f030001;
        public static final int zoom=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040015;
        public static final int down=0x7f04000a;
        public static final int from_me=0x7f04000c;
        public static final int hello_00=0x7f040004;
        public static final int hello_01=0x7f040005;
        public static final int hello_02=0x7f040006;
        public static final int hello_03=0x7f040007;
        public static final int hello_04=0x7f040008;
        public static final int hello_05=0x7f04000e;
        public static final int hello_06=0x7f04000f;
        public static final int hello_1=0x7f04000d;
        public static final int ms_load=0x7f040001;
        public static final int no=0x7f040003;
        public static final int read=0x7f040014;
        public static final int share=0x7f04000b;
        public static final int start=0x7f040013;
        public static final int title_load=0x7f040000;
        public static final int warn=0x7f040009;
        public static final int warn0=0x7f040010;
        public static final int warn1=0x7f040011;
        public static final int warn2=0x7f040012;
        public static final int yes=0x7f040002;
    }
}
