/*
 * Gives each distribution channel a fixed int code as a public static final constant; the class
 * declares nothing else. The 225 constants use every value from 0 to 228 except 7, 185, 219 and
 * 227, and no two share a value, so a code maps back to one name. Lines are not in numeric order.
 * Each value is a literal constant, so Java inlines it into every class that reads it, and
 * changing a number here means recompiling those classes.
 */
package cn.welmefen.common.entry;

public class SdkChanleIdKKK {

    /**
     * Zero is taken by this constant, so a code that defaults to zero cannot be told apart from
     * this channel by value alone.
     */
    public static final int KKK = 0;
    public static final int WANDOUJIA = 2;
    /**
     * 4399
     */
    public static final int SDK4399 = 51;

    /**
     * 搜 狗
     */
    public static final int SoGou = 76;

    public static final int CC_SDK = 87;

    /**
     * 1758游戏h5
     */
    public static final int H5_1758 = 155;
    public static final int H5_YouYue = 154;
    /**
     * 511玩h5
     */
    public static final int H5_511wan = 153;

    /**
     * Every code from 146 through 170 carries the H5_ prefix, but those constants are spread
     * across the file (163 onward sit far below). Check by value, not by the nearby lines, before
     * choosing a new number.
     */
    public static final int H5_QunHeiGame = 160;
    public static final int H5_WhaleGame = 151;

    public static final int H5_XiaoXiong = 148;

    public static final int H5_GameDog = 146;
    /**
     * 新浪微博
     */
    public static final int SINA = 79;

    public static final int H5_3500 = 147;

    /**
     * A separate code from H5_1758 (155) even though the names share digits; the two values are
     * seven apart, and no rule in this class links them.
     */
    public static final int H5_1758Game = 162;

    /**
     * 4177游戏网
     */
    public static final int H5_4177Game = 159;

    public static final int H5_7724Game = 161;

    /**
     * Not the same code as H5_7724Game (161); names here that differ only by a suffix still get
     * separate, unrelated values.
     */
    public static final int H5_7724 = 156;

    public static final int H5_333Game = 157;
    public static final int H5_XianXia = 158;

    public static final int H5_LiuLian = 152;

    public static final int H5_16Game = 149;

    /**
     * 想玩游戏
     */
    public static final int H5_WantPlay = 150;

    /**
     * 91助手
     */
    public static final int BAIDU91 = 1;
    /**
     * 37 games
     */
    public static final int GAME_37 = 80;
    /**
     * 360
     */
    public static final int QIHU360 = 3;
    /**
     * 安智
     */
    public static final int ANZHI = 19;
    /**
     * 百度
     */
    public static final int BAIDU = 14;
    /**
     * OPPO
     */
    public static final int OPPO = 12;
    /**
     * UC
     */
    public static final int UC = 13;
    /**
     * 小米
     */
    public static final int XIAOMI = 11;

    public static final int M360_SOCIAL_DATA = 85;

    /**
     * 华为
     */
    public static final int HUAWEI = 8;
    public static final int JINLI = 9;
    /**
     * 聯想
     */
    public static final int LENOVO = 15;
    public static final int UNION = 16;
    public static final int NetEaseCloud = 204;

    public static final int YeShen = 205;

    public static final int Nubiya = 124;

    /**
     * 乐视
     */
    public static final int leshi = 110;


    /**
     * HTC
     */
    public static final int HTC = 17;
    public static final int SYZJ = 18;

    public static final int GS = 27;
    public static final int ANFAN = 5;
    public static final int DDLE = 28;
    /**
     * 酷派
     */
    public static final int COOLPAD = 38;
    public static final int YIGUO = 39;
    public static final int CASE7 = 40;
    public static final int ZHUODONG = 41;
    public static final int YYHUI = 42;
    public static final int JIFENG = 43;
    public static final int ANJUBAO = 44;
    public static final int DOUDOU = 45;
    public static final int LEWAN = 46;
    public static final int FANYUEDUOWAN = 47;
    /**
     * momo
     */
    public static final int MOMO = 48;
    public static final int HUANLIU = 49;
    public static final int MOGOO360 = 50;
    /**
     * 游戏3G
     */
    public static final int GAME3G = 4;
    /**
     * Code 7, between this code and 8, is unassigned; with 185, 219 and 227 it is one of the four
     * free values from 0 to 228.
     */
    public static final int DANGLE = 6;
    public static final int XMW = 53;
    /**
     * 优酷
     */
    public static final int YOUKU = 52;
    public static final int YOUZISDK = 54;
    /**
     * 65
     */
    public static final int SDK65 = 55;
    public static final int YouLong = 56;
    public static final int PPS = 57;
    /**
     * 酷狗
     */
    public static final int KUGOU = 58;

    public static final int TENG3k = 59;
    public static final int QTLD = 60;
    /**
     * Ios pp助手
     */
    public static final int IOS_PP = 61;
    /**
     * The IOS_-prefixed codes fill 61 through 70 with no gap. Other iOS codes are spelled iOS_
     * (188, 206), end in _IOS (100, 134, 142) or end in lowercase _ios (140), so a lookup of iOS
     * codes must try all four spellings.
     */
    public static final int IOS_KY = 62;
    public static final int IOS_TBT = 63;
    /**
     * itools
     */
    public static final int IOS_iTools = 64;
    /**
     * ios 爱思
     */
    public static final int IOS_AISI = 65;
    public static final int IOS_XY = 66;
    public static final int IOS_HAIMA = 67;

    /**
     * One above IOS_HAIMA (67), but the two are separate codes, so a check against one value does
     * not match the other.
     */
    public static final int IOS_HAIMA_NEW = 68;

    public static final int IOS_I_IPHONE = 69;

    public static final int IOS_FUJIA = 70;

    public static final int KaoPu = 95;
    public static final int CAOHUA = 71;

    /**
     * CAOHUA is 71 and this is 86; a name suffix does not mean a fixed numeric offset from the
     * base name.
     */
    public static final int CAOHUA_MSDK = 86;


    public static final int JRTT = 81;
    public static final int LinYou = 75;

    /**
     * Lower than LinYou (75) although declared after it; declaration order says nothing about the
     * values.
     */
    public static final int LinYouYJ = 72;
    public static final int MoLi = 119;

    public static final int TianWan = 30;
    public static final int CHANYOU = 31;
    /**
     * 魅族
     */
    public static final int MEIZU = 32;
    /**
     * Names containing KKK take 0, 33 and 74 (IOS_KKK_SOTRE); the shared letters imply no numeric
     * relation.
     */
    public static final int KKK_TENGXUN = 33;
    /**
     * UUCUN
     */
    public static final int UUCUN = 34;
    public static final int ZHIDIAN = 35;
    public static final int BAINA = 36;
    public static final int FANYUE = 37;
    public static final int YYWAN = 26;
    /**
     * Ywan
     */
    public static final int YWAN = 29;

    /**
     * 点点
     */
    public static final int DianDian = 98;
    public static final int iOS_i9 = 212;
    public static final int i9 = 211;
    public static final int iOS_PPS = 210;

    public static final int ZHILE = 209;
    public static final int iOS_QuXuan = 206;
    /**
     * QuXuan is 190 and iOS_QuXuan is 206, 16 apart, while FISH/FISH_IOS are 130/131 and
     * MaYa/MaYa_IOS are 132/142. An iOS code therefore cannot be computed from its non-iOS partner
     * by a fixed offset; look each one up.
     */
    public static final int QuXuan = 190;

    public static final int KUYOU = 207;

    public static final int QF = 216;

    public static final int tianyu = 218;
    public static final int el = 228;
    public static final int shunwang = 102;

    /**
     * Spelled shiyue in lower case, unlike ShiYue (181). Java names are case-sensitive, so these
     * are two constants, with codes 194 and 181.
     */
    public static final int iOS_shiyue = 194;

    /**
     * iOS_tianyu is 191 and tianyu is 218, so in this pair the iOS code is the smaller value.
     */
    public static final int iOS_tianyu = 191;

    public static final int iOS_zhijin = 192;

    public static final int H5_maimeng = 193;

    public static final int JMSHT = 214;
    public static final int iOS_JMSHT_YY = 215;

    public static final int iOS_QF = 213;
    public static final int H5_168game = 173;

    /**
     * bilibili游戏
     */
    public static final int bilibili = 174;

    public static final int H5_yxjb = 179;

    public static final int liebaoyidong = 180;

    public static final int ShiYue = 181;

    public static final int tt = 182;

    /**
     * wifikey
     */
    public static final int wifikey = 183;

    /**
     * 雷电
     */
    public static final int LeiDian = 184;

    public static final int H5_yunwa = 187;

    /**
     * 8090游戏网
     */
    public static final int H5_8090 = 167;

    /**
     * 921游戏
     */
    public static final int h5_921game = 189;

    public static final int H5_CHANGDU = 165;

    public static final int H5_jssina = 166;

    public static final int H5_51qu = 172;

    /**
     * aoyou
     */
    public static final int H5_aoyou = 196;

    public static final int H5_kewan = 169;

    public static final int H5_game5144 = 175;

    public static final int H5_wufan = 177;
    public static final int H5_qqkongjian = 178;

    public static final int LeYou = 198;
    /**
     * 深海网络
     */
    public static final int iOS_ShenHai = 197;
    /**
     * 乐嗨嗨
     */
    public static final int iOS_LeHiHi = 200;
    /**
     * iOS_KUYOU
     */
    public static final int iOS_KUYOU = 208;
    /**
     * 抖音
     */
    public static final int douyin = 201;
    /**
     * 乐嗨嗨
     */
    public static final int LeHiHi = 199;
    /**
     * This pair (225, and MuShao at 224) sits inside the you99 run, whose codes are 220 to 223 and
     * 226.
     */
    public static final int iOS_MuShaoyy = 225;

    public static final int JueFeng = 217;

    public static final int MuShao = 224;


    public static final int iOS_qiwan = 188;
    public static final int H5_haoy666 = 176;
    public static final int iOS_you99yy = 221;
    public static final int you99 = 220;
    public static final int you99bb = 222;
    public static final int iOS_you99bbyy = 223;
    /**
     * The largest you99 code; 227 is unassigned, and 228 is the highest value anywhere in the
     * class.
     */
    public static final int you99huo = 226;


    /**
     * BlueStacks
     */
    public static final int BlueStacks = 202;

    public static final int MaYa = 132;
    public static final int MaYa_IOS = 142;

    /**
     * MoPin_IOS has no non-iOS partner among these constants.
     */
    public static final int MoPin_IOS = 100;

    /**
     * 迅雷
     */
    public static final int XUNLEI = 23;
    public static final int YOULE = 24;
    /**
     * 有米
     */
    public static final int YOUMI = 25;


    public static final int PaoJiao = 88;
    /**
     * 手游帮
     */
    public static final int ShouYouBang = 89;
    public static final int SDK_07073 = 91;
    public static final int KuaiYong = 93;
    /**
     * 49游戏
     */
    public static final int Sdk_49you = 96;
    public static final int BenShouJi = 103;
    public static final int ZLZS = 104;

    public static final int Iphone51 = 106;

    public static final int xscm = 107;

    public static final int JDKJ = 73;


    /**
     * 拇指玩
     */
    public static final int Mzw = 120;

    public static final int Samsung_AIBEI = 121;

    public static final int AnQu = 90;

    public static final int GaoShouYou = 125;

    public static final int baidu_3K = 128;
    public static final int SZMY = 129;
    public static final int PPTV = 122;
    public static final int JCPlay_IOS = 134;

    public static final int wan11_IOS = 136;
    public static final int changxiang_ios = 140;
    public static final int FeiMiao_IOS = 144;
    public static final int H5_himalayas = 170;

    /**
     * A different code from DianDian (98); the longer name has its own value, 105.
     */
    public static final int DianDianLeGou = 105;//点点乐购
    /**
     * 185, one below this code, is not assigned to any constant.
     */
    public static final int yxfan = 186;
    public static final int XiaoQi = 145;
    public static final int H5_NUKE = 163;
    /**
     * LieBao is 92 and liebaoyidong is 180; names that differ in case and suffix get unrelated
     * codes.
     */
    public static final int LieBao = 92;

    /**
     * From here to the end, the constants are sorted by name in character-code order, capitals
     * before lower case (KENO before KeYi, ZhuoYi before chacha1), not by value. Placing new
     * entries by that rule keeps the block searchable.
     */
    public static final int AiYueWan = 116;
    public static final int AngDa = 112;
    public static final int BiBiYouXi = 126;
    public static final int DIYIQU_AB = 77;
    public static final int DuWan = 94;
    public static final int EWan = 82;
    public static final int FISH = 130;
    public static final int FISH_IOS = 131;
    public static final int FeiMiao = 143;
    public static final int H5_RAZOR = 164;
    public static final int H5_aidiangame = 168;
    public static final int H5_jd = 195;
    public static final int IOS_KKK_SOTRE = 74;
    public static final int JCPlay = 133;
    public static final int KENO = 10;
    public static final int KeYi = 139;
    public static final int KeYi_IOS = 141;
    public static final int MGuo = 123;
    public static final int MOGOO = 21;
    public static final int MZYW = 84;
    public static final int QMYX = 113;
    public static final int QMZS = 118;
    public static final int Samsung_YX = 127;
    public static final int ShouMeng = 97;
    public static final int SongShu = 137;
    public static final int SongShu_IOS = 138;
    public static final int TENGXUN = 20;
    public static final int VIVO = 22;
    public static final int YSDK = 117;
    public static final int ZHANGYUE = 78;
    public static final int ZhuoYi = 83;
    public static final int chacha1 = 99;
    public static final int changmeng = 111;
    public static final int douyu = 171;
    public static final int huasuo = 101;
    public static final int ll = 109;
    public static final int qianbao = 108;
    public static final int ribao = 114;
    public static final int shxj = 115;
    public static final int wan11 = 135;
    /**
     * Closes the file but is not the largest value, which is 228. When picking a new code, take
     * the highest value in use from the whole class, not from the last line.
     */
    public static final int yuewen = 203;

}
