/*
 * Scores a name by the five-grid stroke method. A GetMXBihua variant or GetMXBihuaID loads the
 * surname and up to three given-name characters from the name table into wxxxm and records their
 * strokes. GetStrGe then works out the grids, their elements and their verdicts. GetNamePoint,
 * strGetSanCai and the text methods read those results, so the calls must come in that order.
 */
package com.obmelin.name.wxwg;

import android.database.Cursor;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.member.DesBase64;

import java.util.ArrayList;

/**
 * 五格剖象：按康熙笔画计算天格、人格、地格、外格、总格，及其三才、吉凶与评分。
 */
public class NameWg {
	public xingming wxxxm = new xingming();
	public int TianGe = 0, RenGe = 0, DiGe = 0, WaiGe = 0, ZongGe = 0;
	public String[] wgwx = new String[3];
	public String[] WgStr = new String[5];
	public String[] WgStrLD = new String[5];
	// 名的各字笔画
	private int[] mingBihua = new int[0];

	private static final String WORDSQL = "select zi,wuxing,bihua,bushou,pinyin,jieshi,xiong from name where ";
	// 八十一数理中的吉数与半吉数，其余为凶
	private static final String JI = ",1,3,5,6,7,8,11,13,15,16,17,18,21,23,24,25,29,31,32,33,35,37,39,41,45,47,48,52,57,61,63,65,67,68,81,";
	private static final String BANJI = ",26,27,30,38,40,42,43,51,53,55,58,71,73,75,77,78,";
	private static final String[] WX = { "木", "火", "土", "金", "水" };

	// 按条件从name表取一个字的资料，没有记录时只有字本身
	private wordinfo getword(String where, String arg, String zi) {
		wordinfo word = new wordinfo();
		word.wordkey = zi;
		// Columns are read by position in WORDSQL order; busou is built as radical, 部, then
		// strokes, which BaseWx relies on.
		Cursor c = DataBase.getInstance().execQuery(WORDSQL + where, new String[] { arg });
		if (c.moveToNext()) {
			word.wordkey = c.getString(0);
			word.wuxing = c.getString(1);
			word.Bihua = c.getInt(2);
			word.busou = c.getString(3) + "部 " + c.getInt(2) + "画";
			word.jieshi = c.getString(4) + " " + c.getString(5);
			word.jxiong = c.getInt(6);
		}
		c.close();
		return word;
	}

	// 把姓与名的各字放入wxxxm，并记下名的笔画
	private void setwords(wordinfo xing, wordinfo[] ming) {
		wxxxm = new xingming();
		wxxxm.xing = xing;
		wordinfo[] slots = { wxxxm.mingone, wxxxm.mingtwo, wxxxm.mingthree };
		// slots only copies the three field values, so the assignments reach wxxxm through the
		// copy back below; more than three given-name characters overflow it.
		mingBihua = new int[ming.length];
		for (int i = 0; i < ming.length; i++) {
			slots[i] = ming[i];
			mingBihua[i] = ming[i].Bihua;
		}
		wxxxm.mingone = slots[0];
		wxxxm.mingtwo = slots[1];
		wxxxm.mingthree = slots[2];
	}

	public void GetMXBihua(String xing, String ming) {
		wordinfo[] words = new wordinfo[ming.length()];
		for (int i = 0; i < ming.length(); i++) {
			String zi = ming.substring(i, i + 1);
			// Each given-name character is looked up on its own, while the surname is encoded
			// whole as one namechr value.
			words[i] = getword("namechr=?", DesBase64.StrtoBase64Des(zi), zi);
		}
		setwords(getword("namechr=?", DesBase64.StrtoBase64Des(xing), xing), words);
	}

	/**
	 * ming为一或两个字，desMing1、desMing2为其编码，单名时desMing2为""。
	 */
	public void GetMXBihua(String xing, String ming, String Desxing, String desMing1, String desMing2) {
		wordinfo[] words = new wordinfo[desMing2.equals("") ? 1 : 2];
		words[0] = getword("namechr=?", desMing1, ming.substring(0, 1));
		if (words.length == 2)
			words[1] = getword("namechr=?", desMing2, ming.substring(1, 2));
		setwords(getword("namechr=?", Desxing, xing), words);
	}

	/**
	 * 按name表的ID取名字，ID为0表示没有这个字，返回姓加名。
	 */
	public String GetMXBihuaID(String xing, String Desxing, int id1, int id2, int id3) {
		ArrayList<wordinfo> words = new ArrayList<wordinfo>();
		String xingming = xing;
		for (int id : new int[] { id1, id2, id3 }) {
			if (id == 0)
				continue;
			// With the empty zi, an ID that has no row leaves wordkey "", so nothing is added to
			// the returned name for it.
			wordinfo word = getword("ID=?", id + "", "");
			words.add(word);
			xingming += word.wordkey;
		}
		setwords(getword("namechr=?", Desxing, xing), words.toArray(new wordinfo[0]));
		return xingming;
	}

	public void GetStrGe() {
		int xing = wxxxm.xing.Bihua, ming = 0;
		for (int bihua : mingBihua)
			ming += bihua;
		TianGe = xing + 1;
		// Example: surname 7 strokes, given name 5 and 9 gives TianGe 8, RenGe 12, ZongGe 21, DiGe
		// 14, WaiGe 21-12+1=10; a one-character name of 5 gives DiGe 6 and WaiGe 2.
		RenGe = xing + (mingBihua.length > 0 ? mingBihua[0] : 1);
		ZongGe = xing + ming;
		if (mingBihua.length == 1) {
			DiGe = ming + 1;
			WaiGe = 2;
		} else {
			DiGe = ming;
			WaiGe = ZongGe - RenGe + 1;
		}
		int[] ge = { TianGe, RenGe, DiGe, WaiGe, ZongGe };
		for (int i = 0; i < 5; i++) {
			if (i < 3)
				wgwx[i] = GetWx(ge[i]);
			WgStr[i] = GetJx(ge[i]);
			WgStrLD[i] = ge[i] + "数为" + WgStr[i] + "数，" + (WgStr[i].equals("吉") ? "主顺遂通达，易得助力。"
					: WgStr[i].equals("半吉") ? "主吉凶参半，需努力经营。" : "主多阻多变，宜谨慎守成。");
		}
	}

	// 按尾数定五行：1、2木，3、4火，5、6土，7、8金，9、0水
	public static String GetWx(int num) {
		// (num+9)%10 turns a last digit of 0 into 9 and 1 into 0, so halving gives the pair, e.g.
		// 12 gives 21%10=1, 1/2=0, 木.
		return WX[((num + 9) % 10) / 2];
	}

	// 八十一数理的吉凶，超过81的数减去80
	public static String GetJx(int num) {
		// A number above 81 folds into 1..80 in one step, e.g. 82 becomes 2; numbers of 0 or less
		// are in neither list and count as 凶.
		if (num > 81)
			num = (num - 1) % 80 + 1;
		// The commas on both sides stop 1 from matching inside 11 or 21.
		if (JI.contains("," + num + ","))
			return "吉";
		if (BANJI.contains("," + num + ","))
			return "半吉";
		return "凶";
	}

	// 吉数得满分，半吉得一半，凶数不得分
	private float jxPoint(int num, float full) {
		String jx = GetJx(num);
		return jx.equals("吉") ? full : jx.equals("半吉") ? full / 2 : 0;
	}

	/**
	 * 评分：基础40分，人格20分，地格15分，总格15分，外格5分，三才5分。
	 */
	public String GetNamePoint() {
		// At most 40+20+15+15+5 = 95, plus 2.5 per harmonious pair, up to 100; TianGe is not
		// scored. For 7/5/9, only ZongGe 21 is 吉, giving 55, and 金木火 has one good pair, so 57.5.
		float point = 40 + jxPoint(RenGe, 20) + jxPoint(DiGe, 15) + jxPoint(ZongGe, 15) + jxPoint(WaiGe, 5);
		int good = sancaiGood();
		point += good * 2.5f;
		return point + "";
	}

	/**
	 * 两五行的关系：0相同，1前生后，2后生前，3前克后，4后克前。
	 */
	static int Relation(String a, String b) {
		// WX lists the generating cycle, so one step forward means the first generates the second
		// and two steps means it overcomes it; an unknown element counts as index 0.
		int i = indexOf(a), j = indexOf(b);
		if (i == j)
			return 0;
		if ((i + 1) % 5 == j)
			return 1;
		if ((j + 1) % 5 == i)
			return 2;
		if ((i + 2) % 5 == j)
			return 3;
		return 4;
	}

	private static int indexOf(String wx) {
		for (int i = 0; i < 5; i++)
			if (WX[i].equals(wx))
				return i;
		return 0;
	}

	// 天人、人地两组中相生或相同的组数
	private int sancaiGood() {
		int good = 0;
		if (Relation(wgwx[0], wgwx[1]) < 3)
			good++;
		if (Relation(wgwx[1], wgwx[2]) < 3)
			good++;
		return good;
	}

	public String strGetSanCai() {
		String[] jx = { "凶", "中吉", "大吉" };
		// sancaiGood gives 0, 1 or 2 to pick the verdict, e.g. 金木火（中吉）.
		return wgwx[0] + wgwx[1] + wgwx[2] + "（" + jx[sancaiGood()] + "）";
	}

	// 按Relation(对方, 人格)：相同、对方生人格、人格生对方、对方克人格、人格克对方
	private static final String[] RELTEXT = { "同气相助", "相生，得其扶助", "相生，付出较多", "相克，受其压制",
			"相克，彼此相争" };

	/**
	 * 三才解释：天人地依次两两比较生克。
	 */
	public String Sancaijieshi(String sancai) {
		// Only the first three characters are read, so strGetSanCai's output can be passed in with
		// its verdict.
		String tian = sancai.substring(0, 1), ren = sancai.substring(1, 2), di = sancai.substring(2, 3);
		int r1 = Relation(tian, ren), r2 = Relation(di, ren);
		String ret = "天格" + tian + "与人格" + ren + RELTEXT[r1] + "；人格" + ren + "与地格" + di + RELTEXT[r2] + "。";
		if (r1 < 3 && r2 < 3)
			ret += "三才配置顺畅，根基稳固，发展平顺。";
		else if (r1 < 3 || r2 < 3)
			ret += "三才配置一顺一逆，成败参半，宜稳中求进。";
		else
			ret += "三才配置多克，宜修身养性，谨慎行事。";
		return ret;
	}

	// 按人格与地格的生克关系（相同、人生地、地生人、人克地、地克人）给出运势
	private static final String[][] YUNCHENG = {
			{ "吉（根基稳固，家境安定）", "吉（得同辈相助，事业稳进）", "吉（人缘和顺，朋友相助）" },
			{ "中吉（付出较多，根基尚稳）", "中吉（勤勉可成，需多操劳）", "吉（待人宽厚，广结善缘）" },
			{ "大吉（根基深厚，得下属扶持）", "大吉（顺势而上，容易成功）", "吉（受人敬重，交际顺利）" },
			{ "凶（根基动摇，易生变故）", "中吉（好胜要强，成功有阻）", "凶（性急易争，交际多阻）" },
			{ "凶（根基不稳，受制于下）", "凶（多受牵制，难以伸展）", "凶（易受人累，交友需慎）" } };

	/**
	 * renDi为人格与地格的五行，type 1基础运、2成功运、3社交运。
	 */
	public String GetYunCheng(String renDi, int type) {
		// The row is Relation(ren, di) and the column is type-1; a type outside 1..3 is out of
		// range.
		return YUNCHENG[Relation(renDi.substring(0, 1), renDi.substring(1, 2))][type - 1];
	}

	public void clear() {
		wxxxm = new xingming();
		mingBihua = new int[0];
		TianGe = RenGe = DiGe = WaiGe = ZongGe = 0;
	}

	/**
	 * 三字名的首字候选：适合该性别且吉祥的字，有五行时再按五行筛选；筛选后为空则不按五行。
	 */
	public int[] GetWord(String Sex, String Wuxing) {
		String msex = Sex.equals("男") ? "女" : "男";
		ArrayList<Integer> list = new ArrayList<Integer>();
		Cursor c = Wuxing.equals("")
				? DataBase.getInstance().execQuery("select ID from name where sex<>? and xiong='0' order by ID", new String[] { msex })
				: DataBase.getInstance().execQuery("select ID from name where sex<>? and xiong='0' and wuxing=? order by ID", new String[] { msex, Wuxing });
		while (c.moveToNext())
			list.add(c.getInt(0));
		c.close();
		// Retrying with an empty element ends the recursion after one more query.
		if (list.isEmpty() && !Wuxing.equals(""))
			return GetWord(Sex, "");
		int[] ret = new int[list.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = list.get(i);
		return ret;
	}
}
