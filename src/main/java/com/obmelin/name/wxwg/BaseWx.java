/*
 * Works out five-element data for an eight-character birth chart and scores names against it.
 * GetWxSz must run first. It counts each element among the characters, weights strength, picks the
 * favourable element (xiyong) and keeps the year branch. GetWxPoint then uses xiyong and the year
 * branch to give the element score and the zodiac score, which Getsxpoint returns. The other
 * methods are lookups on the same tables.
 */
package com.obmelin.name.wxwg;

import android.database.Cursor;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.member.DesBase64;

/**
 * 八字五行：五行个数、日主强弱、喜用神、幸运数字，以及名字的五行分与生肖分。
 * 五行下标依次为金、木、水、火、土。
 */
public class BaseWx {
	private static final String[] WXNAME = { "金", "木", "水", "火", "土" };
	private static final String[] LUCKNUM = { "7和8", "1和2", "0和9", "3和4", "5和6" };
	private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
	private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
	/**
	 * These map a stem or branch position to an element index, e.g. 甲 at position 0 gives 1, which
	 * is 木.
	 */
	private static final int[] GANWX = { 1, 1, 3, 3, 4, 4, 0, 0, 2, 2 };
	private static final int[] ZHIWX = { 2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2 };
	// SHENG[x]为生x的五行，KE[x]为x所克的五行
	private static final int[] SHENG = { 4, 2, 0, 1, 3 };
	private static final int[] KE = { 1, 4, 3, 0, 2 };
	// 十二生肖（鼠至猪）名字部首的喜与忌
	private static final String[][] SXBUSHOU = { { "宀米豆鱼艹金玉人木月田", "火马午山日石刀力" },
			{ "艹田车水氵米豆禾宀", "心忄月火羊马午" }, { "山王玉木林马犬月衣", "日火口门小石人亻" },
			{ "艹木禾月豆米山", "日阳金酉鸟口" }, { "水氵雨云日月王玉金", "山土犬艹田口" },
			{ "口宀木艹田禾山", "日火人亻虎" }, { "艹禾木米豆金玉宀", "田水氵子车日火" },
			{ "艹木禾米豆金玉月足", "心忄小水氵犬口示" }, { "木禾口山金玉宀人亻", "火日石刀力" },
			{ "米豆禾山宀金玉", "犬兔人亻刀力" }, { "人亻宀马金玉鱼月", "日口辰山羊" },
			{ "米豆水氵鱼艹木禾田", "石刀力山火日" } };
	private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

	public static class Tgdz {
		public int[] wxsz = new int[5];// 力量，月令地支加倍
		public int[] wxNum = new int[5];// 八个字中的个数
		public int IntTongRg = 0;// 日主五行
		public int IntTongS = 0;// 生日主的五行
		public int Tonglei = 0;
		public int Yilei = 0;
		public String strTonglei = "";
		public String strYilei = "";
		public String strP_Tonglei = "";
		public String strP_Yilei = "";
		public int YileiMix = 0;// 身旺时所喜的异类五行
	}

	public Tgdz tgdz = new Tgdz();
	private int xiyong = 0;
	private int yearZhi = 0;
	private int sxpoint = 0;

	/**
	 * A character in neither GAN nor ZHI makes ZHI.indexOf return -1, and the array access throws.
	 */
	private static int wxOf(char c) {
		int i = GAN.indexOf(c);
		return i != -1 ? GANWX[i] : ZHIWX[ZHI.indexOf(c)];
	}

	public void GetWxSz(String bazi) {
		tgdz = new Tgdz();
		// Each of the eight characters adds 1 and position 3 adds 1 more, so the strengths always
		// sum to 9; this is why Yilei is 9 - Tonglei and the percentages divide by 9.
		for (int i = 0; i < 8; i++) {
			int wx = wxOf(bazi.charAt(i));
			tgdz.wxNum[wx]++;
			tgdz.wxsz[wx] += (i == 3) ? 2 : 1;
		}
		tgdz.IntTongRg = wxOf(bazi.charAt(4));
		tgdz.IntTongS = SHENG[tgdz.IntTongRg];
		tgdz.Tonglei = tgdz.wxsz[tgdz.IntTongRg] + tgdz.wxsz[tgdz.IntTongS];
		tgdz.Yilei = 9 - tgdz.Tonglei;
		tgdz.YileiMix = -1;
		String yilei = "";
		for (int i = 0; i < 5; i++) {
			if (i == tgdz.IntTongRg || i == tgdz.IntTongS)
				continue;
			yilei += WXNAME[i];
			// The strict < keeps the lowest index among equally weak elements, e.g. 金 over 水 when
			// both have strength 1.
			if (tgdz.YileiMix == -1 || tgdz.wxsz[i] < tgdz.wxsz[tgdz.YileiMix])
				tgdz.YileiMix = i;
		}
		tgdz.strTonglei = WXNAME[tgdz.IntTongRg] + WXNAME[tgdz.IntTongS] + "：" + tgdz.Tonglei;
		tgdz.strYilei = yilei + "：" + tgdz.Yilei;
		tgdz.strP_Tonglei = String.format("%.1f%%", tgdz.Tonglei * 100f / 9);
		tgdz.strP_Yilei = String.format("%.1f%%", tgdz.Yilei * 100f / 9);
		// With a total of 9 the two sides never tie: Tonglei of 5 or more picks the weakest other
		// element, otherwise the weaker of the day element and its generator, and a tie goes to
		// the generator.
		if (tgdz.Tonglei > tgdz.Yilei)
			xiyong = tgdz.YileiMix;
		else
			xiyong = tgdz.wxsz[tgdz.IntTongRg] < tgdz.wxsz[tgdz.IntTongS] ? tgdz.IntTongRg : tgdz.IntTongS;
		// Position 1 is the year branch, used later as the zodiac row for sxRule.
		yearZhi = ZHI.indexOf(bazi.charAt(1));
	}

	// 每柱天干地支的五行
	public String Getbaozhiwx(String bazi) {
		String ret = "";
		for (int i = 0; i < 8; i++)
			ret += WXNAME[wxOf(bazi.charAt(i))] + (i % 2 == 1 ? " " : "");
		return ret.trim();
	}

	// have为1时返回八字中有的五行，为0时返回缺的五行
	public String GetFindArry(int have) {
		String ret = "";
		for (int i = 0; i < 5; i++)
			if ((tgdz.wxNum[i] > 0) == (have == 1))
				ret += WXNAME[i];
		return ret.equals("") ? "无" : ret;
	}

	public String GetTianWX(char gan) {
		return WXNAME[wxOf(gan)];
	}

	public String GetNum2WX(int wx) {
		return WXNAME[wx];
	}

	public String GetWX2Num(String wx) {
		for (int i = 0; i < 5; i++)
			if (WXNAME[i].equals(wx))
				return LUCKNUM[i];
		return "";
	}

	// 部首对该生肖：1喜，-1忌，0平
	private static int sxRule(int animal, String bushou) {
		// contains matches any substring of the lists; an unknown animal (-1) or an empty radical
		// scores neutral.
		if (animal < 0 || bushou.equals(""))
			return 0;
		if (SXBUSHOU[animal][0].contains(bushou))
			return 1;
		return SXBUSHOU[animal][1].contains(bushou) ? -1 : 0;
	}

	/**
	 * 名字各字五行与喜用神比较得五行分，同时按年支生肖与部首算出生肖分。
	 */
	public String GetWxPoint(xingming xm) {
		int point = 60;
		sxpoint = 70;
		for (wordinfo word : new wordinfo[] { xm.mingone, xm.mingtwo, xm.mingthree }) {
			if (word.wuxing == null)
				continue;
			for (int i = 0; i < 5; i++) {
				// Only one index matches, so a character adds 20 when it is xiyong, 10 when it
				// generates xiyong, and loses 10 when it overcomes xiyong; e.g. two xiyong
				// characters give 60 + 40 = 100.
				if (!WXNAME[i].equals(word.wuxing))
					continue;
				if (i == xiyong)
					point += 20;
				else if (i == SHENG[xiyong])
					point += 10;
				else if (KE[i] == xiyong)
					point -= 10;
			}
			// NameWg.getword starts busou with the radical column, so its first character is
			// taken; each liked radical adds 15 to 70 and each disliked one subtracts 15.
			String bushou = word.busou.length() > 0 ? word.busou.substring(0, 1) : "";
			sxpoint += 15 * sxRule(yearZhi, bushou);
		}
		sxpoint = Math.max(0, Math.min(100, sxpoint));
		return Math.max(0, Math.min(100, point)) + "";
	}

	public String Getsxpoint() {
		return sxpoint + "";
	}

	// 名字各字部首与生肖的宜忌，表格行
	public String GetShengXiao(String animal, String ming) {
		String rows = "";
		String[] verdict = { "忌用", "平", "喜用" };
		for (int i = 0; i < ming.length(); i++) {
			String zi = ming.substring(i, i + 1), bushou = "";
			Cursor c = DataBase.getInstance().execQuery("select bushou from name where namechr=?",
					new String[] { DesBase64.StrtoBase64Des(zi) });
			if (c.moveToNext())
				bushou = c.getString(0);
			c.close();
			// sxRule's -1, 0 or 1 is shifted to 0, 1 or 2 to pick from verdict.
			rows += "<tr><td>" + zi + "</td><td>" + bushou + "</td><td>属" + animal + "："
					+ verdict[sxRule(ANIMALS.indexOf(animal), bushou) + 1] + "</td></tr>";
		}
		return rows;
	}
}
