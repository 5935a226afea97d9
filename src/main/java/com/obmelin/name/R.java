package com.obmelin.name;

public final class R {
    public static final class array {
        public static final int cities=0x7f080000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int bottom_tab_font_size=0x7f050002;

        public static final int bottom_tab_padding_drawable=0x7f050000;

        public static final int bottom_tab_padding_up=0x7f050001;
    }
    public static final class drawable {
        public static final int a3601=0x7f020000;

        public static final int amg=0x7f020001;

        public static final int an1=0x7f020002;

        public static final int an2=0x7f020003;

        public static final int an3=0x7f020004;

        public static final int an4=0x7f020005;

        public static final int an5=0x7f020006;

        public static final int an6=0x7f020007;

        public static final int b1=0x7f020008;

        public static final int b2=0x7f020009;

        public static final int b3=0x7f02000a;

        public static final int b4=0x7f02000b;

        public static final int b5=0x7f02000c;

        public static final int baidu1=0x7f02000d;

        public static final int bar2=0x7f02000e;

        public static final int bar3=0x7f02000f;

        public static final int bg=0x7f020010;

        public static final int bg1=0x7f020011;

        public static final int bg2=0x7f020012;

        public static final int bg6=0x7f020013;

        public static final int bg_area=0x7f020014;

        public static final int blue=0x7f020059;

        public static final int bot=0x7f020015;

        public static final int bottom_select_bg=0x7f020016;

        public static final int btn_back=0x7f020017;

        public static final int config=0x7f020018;

        public static final int ex=0x7f020019;

        public static final int float_box=0x7f02001a;

        public static final int footbg=0x7f02001b;

        public static final int home_bottom_style=0x7f02001c;

        public static final int home_btn_bg=0x7f02001d;

        public static final int home_btn_bg1=0x7f02001e;

        public static final int home_btn_bg_d=0x7f02001f;

        public static final int home_btn_bg_n=0x7f020020;

        public static final int home_btn_bg_s=0x7f020021;

        public static final int huawei=0x7f020022;

        public static final int i1=0x7f020023;

        public static final int i13=0x7f020024;

        public static final int i14=0x7f020025;

        public static final int i15=0x7f020026;

        public static final int i16=0x7f020027;

        public static final int i17=0x7f020028;

        public static final int i18=0x7f020029;

        public static final int i1i2=0x7f02002a;

        public static final int i20=0x7f02002b;

        public static final int i22=0x7f02002c;

        public static final int i23=0x7f02002d;

        public static final int i24=0x7f02002e;

        public static final int i25=0x7f02002f;

        public static final int i26=0x7f020030;

        public static final int i27=0x7f020031;

        public static final int i3=0x7f020032;

        public static final int i4=0x7f020033;

        public static final int i5=0x7f020034;

        public static final int i6=0x7f020035;

        public static final int ic_launcher=0x7f020036;

        public static final int icon=0x7f020037;

        public static final int icon_1_n=0x7f020038;

        public static final int icon_2_n=0x7f020039;

        public static final int icon_3_n=0x7f02003a;

        public static final int icon_4_n=0x7f02003b;

        public static final int icon_5_n=0x7f02003c;

        public static final int index=0x7f02003d;

        public static final int indexbg=0x7f02003e;

        public static final int indexbg1=0x7f02003f;

        public static final int listb=0x7f020040;

        public static final int maintab_toolbar_bg=0x7f020041;

        public static final int member=0x7f020042;

        public static final int mi1=0x7f020043;

        public static final int mreturn=0x7f020044;

        public static final int mym_07=0x7f020045;

        public static final int mym_31=0x7f020046;

        public static final int name=0x7f020047;

        public static final int name11=0x7f020048;

        public static final int newsbg=0x7f020049;

        public static final int oppo=0x7f02004a;

        public static final int red=0x7f02005b;

        public static final int savename=0x7f02004b;

        public static final int shape=0x7f02004c;

        public static final int tan=0x7f02005a;

        public static final int top2=0x7f02004d;

        public static final int topbar=0x7f02004e;

        public static final int topbar1=0x7f02004f;

        public static final int topbg=0x7f020050;

        public static final int transparent=0x7f020058;

        public static final int vivo=0x7f020051;

        public static final int xiaomi=0x7f020052;

        public static final int yuezi1=0x7f020053;

        public static final int yuezi2=0x7f020054;

        public static final int yuezi3=0x7f020055;

        public static final int yyb=0x7f020056;

        public static final int z22=0x7f020057;
    }
    public static final class id {
        public static final int ItemName=0x7f060059;

        public static final int ItemPoint=0x7f06005a;

        public static final int LinearLayout2=0x7f060060;

        public static final int Linstartbar=0x7f06009c;

        public static final int M360=0x7f0600c5;

        public static final int MOPPO=0x7f0600ba;

        public static final int Mbaidu=0x7f0600c3;

        public static final int Mhuawei=0x7f0600b8;

        public static final int Mvivo=0x7f0600bf;

        public static final int Mxiaomi=0x7f0600bd;

        public static final int Myyb=0x7f0600c8;

        public static final int NameNum1=0x7f06002f;

        public static final int NameNum2=0x7f060030;

        public static final int NameNum3=0x7f060066;

        public static final int Nameboy=0x7f060015;

        public static final int Namegirl=0x7f060016;

        public static final int QumingNum=0x7f06002e;

        public static final int Yearedit=0x7f06001a;

        public static final int a111=0x7f0600b6;

        public static final int alipay=0x7f0600a3;

        public static final int atable211=0x7f060068;

        public static final int bihua=0x7f06009a;

        public static final int birthaddress=0x7f060027;

        public static final int birthcity=0x7f060026;

        public static final int birthdaytxt=0x7f060018;

        public static final int botbar=0x7f060048;

        public static final int bottom_Grame=0x7f060057;

        public static final int bottom_fudong=0x7f060054;

        public static final int bottom_home=0x7f0600d4;

        public static final int bottom_home_layout_ly=0x7f06004b;

        public static final int bottom_home_return=0x7f0600d6;

        public static final int bottom_news=0x7f06004e;

        public static final int bottom_style_daogou=0x7f060051;

        public static final int btable2113a=0x7f060071;

        public static final int btnbreak=0x7f060045;

        public static final int btnorderby=0x7f060046;

        public static final int btnpause=0x7f060044;

        public static final int buyalivip=0x7f060085;

        public static final int buygood=0x7f060088;

        public static final int buyqqvip=0x7f060086;

        public static final int buyvip=0x7f060087;

        public static final int cemingbtn=0x7f060028;

        public static final int changepw=0x7f060093;

        public static final int changesubmit=0x7f06002d;

        public static final int chaxunbtn=0x7f06009b;

        public static final int chengyufeilei=0x7f06003b;

        public static final int chengyutip=0x7f06003c;

        public static final int colsebutton1=0x7f0600d2;

        public static final int copybtn=0x7f060091;

        public static final int dayedit=0x7f06001e;

        public static final int footbar_layout_ly1=0x7f06008b;

        public static final int footbar_layout_ly2=0x7f060007;

        public static final int gaofen=0x7f060070;

        public static final int gridName=0x7f060047;

        public static final int gridViewzuo=0x7f0600b0;

        public static final int gudingzhi=0x7f06006c;

        public static final int head=0x7f060041;

        public static final int headbar=0x7f060042;

        public static final int home_bottom_cam_bn=0x7f06004c;

        public static final int home_bottom_cam_bn1=0x7f06004d;

        public static final int home_bottom_cam_bn2=0x7f060050;

        public static final int home_bottom_cam_bn3=0x7f060053;

        public static final int home_bottom_cam_bn4=0x7f060056;

        public static final int home_bottom_home_bn1=0x7f06004f;

        public static final int home_bottom_home_tvlogin=0x7f0600d8;

        public static final int home_bottom_home_tvlogin1=0x7f06005b;

        public static final int home_bottom_shopping_bn=0x7f060058;

        public static final int home_bottom_show_bn=0x7f060055;

        public static final int home_bottom_style_bn=0x7f060052;

        public static final int home_bottomlogin=0x7f0600d7;

        public static final int houredit=0x7f060020;

        public static final int imageView1=0x7f0600b9;

        public static final int imageView11=0x7f0600bb;

        public static final int imageView12=0x7f0600be;

        public static final int imageView13=0x7f0600c0;

        public static final int imageView14=0x7f0600c4;

        public static final int imageView15=0x7f0600c6;

        public static final int imageView16=0x7f0600c9;

        public static final int imageView17=0x7f0600cc;

        public static final int jdquming=0x7f06005e;

        public static final int jpnewuser=0x7f060072;

        public static final int jpqubtn=0x7f06003f;

        public static final int littleName=0x7f060061;

        public static final int littlejx=0x7f060077;

        public static final int littlelistView=0x7f06007f;

        public static final int littlename=0x7f060075;

        public static final int littlenameys1=0x7f06007c;

        public static final int littlenameys2=0x7f06007d;

        public static final int littlenameys3=0x7f06007e;

        public static final int littlenameysrg=0x7f06007b;

        public static final int littlewg=0x7f060078;

        public static final int littlewuxing=0x7f060076;

        public static final int littleystxt=0x7f06007a;

        public static final int ljieshi=0x7f060074;

        public static final int main_radio=0x7f060000;

        public static final int market1=0x7f0600b7;

        public static final int market112=0x7f0600c2;

        public static final int market127=0x7f0600cb;

        public static final int market12711=0x7f0600ce;

        public static final int mingedit=0x7f060011;

        public static final int minuteedit=0x7f060022;

        public static final int monthedit=0x7f06001c;

        public static final int namelistView=0x7f060096;

        public static final int newslistView=0x7f060064;

        public static final int nowrite=0x7f0600d0;

        public static final int paylist=0x7f060083;

        public static final int payone=0x7f0600a0;

        public static final int payselect=0x7f06009f;

        public static final int paytwo=0x7f0600a1;

        public static final int paytypeselect=0x7f060084;

        public static final int payusername=0x7f06009e;

        public static final int progressBar1=0x7f060049;

        public static final int progressBarad=0x7f0600d5;

        public static final int qruserPwd=0x7f06002c;

        public static final int quit=0x7f0600b4;

        public static final int quitlogin=0x7f060090;

        public static final int radio_button0=0x7f060001;

        public static final int radio_button1=0x7f060002;

        public static final int radio_button2=0x7f060003;

        public static final int radio_button3=0x7f060004;

        public static final int radio_button4=0x7f060005;

        public static final int rawuxing=0x7f060035;

        public static final int regsubmit=0x7f0600a7;

        public static final int returnquming=0x7f06008e;

        public static final int scbz=0x7f06005d;

        public static final int scbzbtn=0x7f0600ac;

        public static final int sex=0x7f060013;

        public static final int shiciquming=0x7f06005f;

        public static final int showtip=0x7f06004a;

        public static final int showuser=0x7f06002a;

        public static final int spinnerlist=0x7f06003d;

        public static final int startbar=0x7f06009d;

        public static final int suntimebtn=0x7f0600ad;

        public static final int table2=0x7f06000e;

        public static final int table21=0x7f060017;

        public static final int table211=0x7f060019;

        public static final int table2110=0x7f0600aa;

        public static final int table21101=0x7f0600ab;

        public static final int table21111=0x7f060032;

        public static final int table2112=0x7f060025;

        public static final int table21121=0x7f060034;

        public static final int table2113=0x7f060098;

        public static final int table2113a=0x7f06003e;

        public static final int table211q=0x7f0600af;

        public static final int table2wq=0x7f060012;

        public static final int table2wq1=0x7f060065;

        public static final int tableys=0x7f060079;

        public static final int taobaobtn=0x7f06008f;

        public static final int textView1=0x7f060006;

        public static final int textView11=0x7f0600bc;

        public static final int textView12=0x7f0600b1;

        public static final int textView13=0x7f0600c1;

        public static final int textView14=0x7f060099;

        public static final int textView15=0x7f0600c7;

        public static final int textView16=0x7f0600ca;

        public static final int textView17=0x7f0600cd;

        public static final int textView2=0x7f06000c;

        public static final int textView23322s=0x7f060040;

        public static final int textView3=0x7f06000d;

        public static final int textView311=0x7f060010;

        public static final int textView4=0x7f06001b;

        public static final int textView400=0x7f0600a8;

        public static final int textView41=0x7f06001d;

        public static final int textView42=0x7f06001f;

        public static final int textView420=0x7f0600a9;

        public static final int textView421=0x7f060031;

        public static final int textView421a=0x7f060067;

        public static final int textView4221=0x7f060024;

        public static final int textView42q=0x7f0600ae;

        public static final int textView43=0x7f060021;

        public static final int textView44=0x7f060023;

        public static final int textView441=0x7f060029;

        public static final int textView4411=0x7f060033;

        public static final int textView4411a=0x7f06006e;

        public static final int tipbtn=0x7f060008;

        public static final int tongyi=0x7f0600b5;

        public static final int tprogressBar=0x7f06005c;

        public static final int userName=0x7f060080;

        public static final int userPwd=0x7f06002b;

        public static final int userReg=0x7f060082;

        public static final int userbt=0x7f0600b3;

        public static final int userlogin=0x7f060081;

        public static final int username=0x7f06008c;

        public static final int userqx=0x7f06008a;

        public static final int usersavename=0x7f06000a;

        public static final int usertype=0x7f06008d;

        public static final int usertype1=0x7f060095;

        public static final int userxy=0x7f0600a6;

        public static final int viewtab=0x7f0600d1;

        public static final int vipmember=0x7f060043;

        public static final int webView1test=0x7f0600d3;

        public static final int webview=0x7f06000b;

        public static final int wuxing=0x7f060073;

        public static final int wuxingNum1=0x7f06006a;

        public static final int wuxingNum2=0x7f06006b;

        public static final int wuxingh=0x7f06003a;

        public static final int wuxingj=0x7f060036;

        public static final int wuxingm=0x7f060037;

        public static final int wuxings=0x7f060038;

        public static final int wuxingt=0x7f060039;

        public static final int xiangshi=0x7f060009;

        public static final int xingbie=0x7f060014;

        public static final int xingedit=0x7f06000f;

        public static final int xinhua=0x7f060062;

        public static final int yeswrite=0x7f0600cf;

        public static final int youhui=0x7f0600a2;

        public static final int ysbt=0x7f0600b2;

        public static final int yscheck=0x7f0600a4;

        public static final int ysinstro=0x7f0600a5;

        public static final int yslogininstro=0x7f060089;

        public static final int yswebview=0x7f0600d9;

        public static final int yuezi=0x7f060063;

        public static final int yuezidown=0x7f060092;

        public static final int zdzhi=0x7f060097;

        public static final int zdzhiNumxingss1=0x7f060069;

        public static final int zhidingtext=0x7f06006f;

        public static final int zspinnerlist=0x7f06006d;

        public static final int zuxiaomember=0x7f060094;
    }
    public static final class layout {
        public static final int alertxml=0x7f030000;

        public static final int bgshow=0x7f030001;

        public static final int bottombg=0x7f030002;

        public static final int cemingshow=0x7f030003;

        public static final int cename=0x7f030004;

        public static final int changepassword=0x7f030005;

        public static final int chengyu=0x7f030006;

        public static final int chengyunamelist=0x7f030007;

        public static final int clear=0x7f030008;

        public static final int foobar=0x7f030009;

        public static final int griditem=0x7f03000a;

        public static final int griditemzuo=0x7f03000b;

        public static final int gtopbar=0x7f03000c;

        public static final int index=0x7f03000d;

        public static final int jpnamein=0x7f03000e;

        public static final int listitem=0x7f03000f;

        public static final int littleitem=0x7f030010;

        public static final int littlename=0x7f030011;

        public static final int littlenamelist=0x7f030012;

        public static final int login=0x7f030013;

        public static final int main=0x7f030014;

        public static final int maintabs=0x7f030015;

        public static final int member=0x7f030016;

        public static final int namelist=0x7f030017;

        public static final int newhua=0x7f030018;

        public static final int newhualist=0x7f030019;

        public static final int newsitem=0x7f03001a;

        public static final int onepage=0x7f03001b;

        public static final int pay=0x7f03001c;

        public static final int quming=0x7f03001d;

        public static final int qunametype=0x7f03001e;

        public static final int reg=0x7f03001f;

        public static final int savename=0x7f030020;

        public static final int scbz=0x7f030021;

        public static final int shichi=0x7f030022;

        public static final int shichizuoze=0x7f030023;

        public static final int shicinamelist=0x7f030024;

        public static final int showalert=0x7f030025;

        public static final int showmarket=0x7f030026;

        public static final int showsontent=0x7f030027;

        public static final int topbar=0x7f030028;

        public static final int xinhuaitem=0x7f030029;

        public static final int ysshow=0x7f03002a;

        public static final int ystopbar=0x7f03002b;

        public static final int yueziintro=0x7f03002c;
    }
    public static final class raw {
        public static final int namedb=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;

        public static final int birthdayts=0x7f070010;

        public static final int day=0x7f070013;

        public static final int hour=0x7f070014;

        public static final int jpintro=0x7f070022;

        public static final int jptsNum=0x7f070008;

        public static final int jptxt1=0x7f070007;

        public static final int main_home=0x7f070001;

        public static final int main_my_info=0x7f070003;

        public static final int main_news=0x7f070002;

        public static final int menu_search=0x7f070004;

        public static final int minute=0x7f070015;

        public static final int month=0x7f070012;

        public static final int more=0x7f070005;

        public static final int mreturn=0x7f070006;

        public static final int onenum=0x7f07000a;

        public static final int qutype=0x7f07001e;

        public static final int qutype1=0x7f07001f;

        public static final int qutype2=0x7f070020;

        public static final int sex=0x7f07000d;

        public static final int sex1=0x7f07000e;

        public static final int sex2=0x7f07000f;

        public static final int twonum=0x7f07000b;

        public static final int twothree=0x7f07000c;

        public static final int userxy=0x7f070024;

        public static final int wuxingh=0x7f07001c;

        public static final int wuxingj=0x7f070019;

        public static final int wuxingm=0x7f07001a;

        public static final int wuxings=0x7f07001b;

        public static final int wuxingt=0x7f07001d;

        public static final int xiangshiming=0x7f070021;

        public static final int xing=0x7f070009;

        public static final int year=0x7f070011;

        public static final int ys=0x7f070023;

        public static final int zdzhiNum=0x7f070016;

        public static final int zdzhiNumone=0x7f070017;

        public static final int zdzhiNumtwo=0x7f070018;
    }
    public static final class style {
        public static final int Theme_FloatActivity=0x7f090001;

        public static final int dialogNoBg=0x7f090002;

        public static final int main_tab_bottom=0x7f090000;
    }
}
