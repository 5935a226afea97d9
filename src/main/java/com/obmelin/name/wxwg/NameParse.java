/*
 * Builds an HTML report for a name and birth time by loading a template and replacing each
 * "<asp:LabelID=...></asp:Label>" marker with computed text. NameWg computes stroke and grid
 * results from the two name parts. The birth time is passed through suntimeclass with the city
 * name from GlobalVar and parsed into a Date for NameWx. BaseWx then works from NameWx's GanZhi
 * string. The NameWg, NameWx and xingming objects are fields reassigned on every GethtmlData call,
 * so concurrent calls on one instance share them.
 */
package com.obmelin.name.wxwg;

import android.content.Context;
import android.text.TextUtils;

import com.obmelin.name.GlobalVar;
import com.obmelin.name.files.WriteFilehtml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;

public class NameParse {
	   
	/**
	 * Replaced on each GethtmlData call by the xingming held in the new NameWg's wxxxm, after
	 * GetMXBihua and GetStrGe have run.
	 */
	xingming nameAnalysis=new xingming();
	Context mcontext=null;
	public NameParse(Context context)
	{
		mcontext=context;
	}
	NameWx nameWxCalendar = null;
	NameWg nameStrokeCalc=null;
	public String GethtmlData(String xing,String ming,String sex,String sengri)
	{
 		nameStrokeCalc=new NameWg();
 		nameStrokeCalc.GetMXBihua(xing, ming);
		nameStrokeCalc.GetStrGe();
		nameAnalysis=nameStrokeCalc.wxxxm;
		 // The pattern includes seconds, so the incoming time is expected without them. For
		 // example, "1990-05-01 08:30" becomes "1990-05-01 08:30:00". The string returned by
		 // caltime is parsed with the same pattern, so it must also match it.
		 SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String s=sengri+":00";
		 String sunshengre="";
		 Date dshengri = null;
        try {
        	suntimeclass time=new suntimeclass();
        	sunshengre = time.caltime(s, GlobalVar.getInstance().getCityName());	
    		 dshengri = sfd.parse(sunshengre);	
    		 nameWxCalendar=new NameWx(dshengri);
		} catch (ParseException e) {
			  
			e.printStackTrace();
		}   
		BaseWx wx=new BaseWx();
		// BaseWx fills its tgdz data from the GanZhi string here, and the readings of wx.tgdz
		// further down rely on this call having run.
		wx.GetWxSz(nameWxCalendar.GanZhiDateString());
		String html=WriteFilehtml.WriteHtml(mcontext,"NamePrase.html");
		// Only this value and the name are HTML-encoded and passed through quoteReplacement, which
		// makes "$" and "\" literal. The other values go straight into replaceAll.
		html=html.replaceAll("<asp:LabelID=beijingtime></asp:Label>", Matcher.quoteReplacement(TextUtils.htmlEncode(s)));
		html=html.replaceAll("<asp:LabelID=suntime></asp:Label>", sunshengre);
		html=html.replaceAll("<asp:LabelID=xingming></asp:Label>", Matcher.quoteReplacement(TextUtils.htmlEncode(xing+ming)));
		html=html.replaceAll("<asp:LabelID=xingzhu></asp:Label>",nameWxCalendar.Constellation());
		html=html.replaceAll("<asp:LabelID=shuxiang></asp:Label>", nameWxCalendar.AnimalString());
		html=html.replaceAll("<asp:LabelID=wxPoint></asp:Label>", "五行"+wx.GetWxPoint(nameAnalysis));
		html=html.replaceAll("<asp:LabelID=wgPoint></asp:Label>", "五格"+nameStrokeCalc.GetNamePoint());
		html=html.replaceAll("<asp:LabelID=sxPoint></asp:Label>", "生肖"+wx.Getsxpoint());
		String strxmwuxing=nameAnalysis.xing.wordkey+":"+nameAnalysis.xing.wuxing+" "+nameAnalysis.mingone.wordkey+":"+nameAnalysis.mingone.wuxing+"  ";
		// When mingtwo has no wuxing, the line shows only two word:element pairs.
		if(nameAnalysis.mingtwo.wuxing!=null)
		{
			strxmwuxing+=nameAnalysis.mingtwo.wordkey+":"+nameAnalysis.mingtwo.wuxing;
		}
		html=html.replaceAll("<asp:LabelID=sxmwuxing></asp:Label>",strxmwuxing);
		html=html.replaceAll("<asp:LabelID=baozhi></asp:Label>",nameWxCalendar.showGanZhiDateString());//八字
		html=html.replaceAll("<asp:LabelID=baozhiwx></asp:Label>",wx.Getbaozhiwx(nameWxCalendar.GanZhiDateString()));
		String baozhiqian="";
		String baozhixi="";
		// When Tonglei is larger, the result comes from YileiMix. Otherwise the index with the
		// smaller wxsz count is chosen, and a tie picks IntTongS. For example, wxsz[IntTongRg]=2
		// and wxsz[IntTongS]=3 picks IntTongRg.
		if(wx.tgdz.Tonglei>wx.tgdz.Yilei)
		{
			baozhiqian="旺";
			baozhixi=wx.GetNum2WX(wx.tgdz.YileiMix);
		}
		else
		{
			baozhiqian="弱";
			if(wx.tgdz.wxsz[wx.tgdz.IntTongRg]<wx.tgdz.wxsz[wx.tgdz.IntTongS])
			{
				baozhixi=wx.GetNum2WX(wx.tgdz.IntTongRg);
			}
			else
			{
				baozhixi=wx.GetNum2WX(wx.tgdz.IntTongS);
			}
		}
		html=html.replaceAll("<asp:LabelID=BaizhiQian></asp:Label>",baozhiqian);
		html=html.replaceAll("<asp:LabelID=bazhixi></asp:Label>",baozhixi);
		// Both markers receive the same value as bazhixi, and so do the baizhixi1 and baizhixi2
		// markers below.
		html=html.replaceAll("<asp:LabelID=bazhixiwx></asp:Label>",baozhixi);
		html=html.replaceAll("<asp:LabelID=baozhiwang></asp:Label>",wx.GetFindArry(1));
		html=html.replaceAll("<asp:LabelID=baozhique></asp:Label>",wx.GetFindArry(0));
		// Only the first character of the day GanZhi string is passed to GetTianWX.
		html=html.replaceAll("<asp:LabelID=RzTg></asp:Label>", ""+wx.GetTianWX(nameWxCalendar.GanZhiDayString().charAt(0)));//日主天干
		html=html.replaceAll("<asp:LabelID=Ltonglei></asp:Label>", wx.tgdz.strTonglei);
		html=html.replaceAll("<asp:LabelID=LYiLei></asp:Label>", wx.tgdz.strYilei);
		// wxNum indices 0 to 4 are labelled in that fixed order of five elements.
		String lwxtemp="金:"+wx.tgdz.wxNum[0]+",木:"+wx.tgdz.wxNum[1]+",水:"+wx.tgdz.wxNum[2]+",火:"+wx.tgdz.wxNum[3]+",土:"+wx.tgdz.wxNum[4];
		html=html.replaceAll("<asp:LabelID=LwxTotal></asp:Label>", lwxtemp);
		html=html.replaceAll("<asp:LabelID=PTonglei></asp:Label>", wx.tgdz.strP_Tonglei);
		html=html.replaceAll("<asp:LabelID=PYilei></asp:Label>", wx.tgdz.strP_Yilei);
		// Prints the difference, so Tonglei 5 and Yilei 3 gives "2". The value can be negative.
		html=html.replaceAll("<asp:LabelID=zhonghews></asp:Label>", (wx.tgdz.Tonglei-wx.tgdz.Yilei)+"");
		html = html.replaceAll("<asp:LabelID=baozhiqian1></asp:Label>", baozhiqian);
html = html.replaceAll("<asp:LabelID=baizhixi1></asp:Label>", baozhixi);
html = html.replaceAll("<asp:LabelID=baizhixi2></asp:Label>", baozhixi);
html = html.replaceAll("<asp:LabelID=wordDetail></asp:Label>", nameAnalysis.wordIntro());
String pming=ming;
// Drops the first character of names longer than two, so "abc" becomes "bc". Names of one or two
// characters pass through unchanged.
if(ming.length()>2)
{
	pming=ming.substring(1);
}
chengyuShiciShow cysc=new chengyuShiciShow(pming);
html = html.replaceAll("<asp:LabelID=chengyulist></asp:Label>",cysc.getchengyu());
html = html.replaceAll("<asp:LabelID=shicilist></asp:Label>",cysc.getshici());
html = html.replaceAll("<asp:LabelID=shenxiaolist></asp:Label>",wx.GetShengXiao(nameWxCalendar.AnimalString(),ming));
html = html.replaceAll("<asp:LabelID=tianGe></asp:Label>",nameStrokeCalc.TianGe+"");
html = html.replaceAll("<asp:LabelID=Rege></asp:Label>",nameStrokeCalc.RenGe+"");
html = html.replaceAll("<asp:LabelID=Dige></asp:Label>",nameStrokeCalc.DiGe+"");
html = html.replaceAll("<asp:LabelID=WaiGe></asp:Label>",nameStrokeCalc.WaiGe+"");
html = html.replaceAll("<asp:LabelID=zhongGe></asp:Label>",nameStrokeCalc.ZongGe+"");
html = html.replaceAll("<asp:LabelID=sancaiwx></asp:Label>",nameStrokeCalc.wgwx[0]+""+nameStrokeCalc.wgwx[1]+""+nameStrokeCalc.wgwx[2]);
html = html.replaceAll("<asp:LabelID=Sancai></asp:Label>",nameStrokeCalc.strGetSanCai());
String[] getdate=nameStrokeCalc.WgStr;
String[] getdateLD=nameStrokeCalc.WgStrLD;
// A non-numeric score throws NumberFormatException. A NaN score fails all three bands below and
// leaves the comment empty. A score of 87.5 falls into the middle band.
float intpoint=Float.parseFloat(nameStrokeCalc.GetNamePoint());
String zhongping="";
if(intpoint>=95)
{
	zhongping="恭喜，你的名字非常棒！祝你一生好运相随。";
}
else if(intpoint>=80&&intpoint<95)
{
	zhongping="你的名字还行，也可根据喜神再看看，也许会获得意外惊喜.";
}
else if(intpoint<80)
{
	zhongping="你的名字可能不是很好。建议你换个名字试试，也许人生会因此而改变的。";
}
// WgStr and WgStrLD are read at indices 0 to 4, in the order TianGe, RenGe, DiGe, WaiGe and
// ZongGe, so each array needs at least five entries.
html = html.replaceAll("<asp:LabelID=StrtianGe></asp:Label>",getdate[0]+"<br><span class='wgld'>"+getdateLD[0]+"</span>");
html = html.replaceAll("<asp:LabelID=StrRege></asp:Label>",getdate[1]+"<br><span class='wgld'>"+getdateLD[1]+"</span>");
html = html.replaceAll("<asp:LabelID=StrDige></asp:Label>",getdate[2]+"<br><span class='wgld'>"+getdateLD[2]+"</span>");
html = html.replaceAll("<asp:LabelID=StrWaiGe></asp:Label>",getdate[3]+"<br><span class='wgld'>"+getdateLD[3]+"</span>");
html = html.replaceAll("<asp:LabelID=StrzhongGe></asp:Label>",getdate[4]+"<br><span class='wgld'>"+getdateLD[4]+"</span>");        
// The key joins wgwx[1] and wgwx[2], and the second argument (1, 2 or 3) selects which text comes
// back. ReturnStr then drops everything from the opening parenthesis onward.
html = html.replaceAll("<asp:LabelID=baseyun></asp:Label>", ReturnStr(nameStrokeCalc.GetYunCheng(nameStrokeCalc.wgwx[1]+""+nameStrokeCalc.wgwx[2], 1)));
html = html.replaceAll("<asp:LabelID=sucessyun></asp:Label>", ReturnStr(nameStrokeCalc.GetYunCheng(nameStrokeCalc.wgwx[1]+""+nameStrokeCalc.wgwx[2], 2)));
html = html.replaceAll("<asp:LabelID=commyun></asp:Label>", ReturnStr(nameStrokeCalc.GetYunCheng(nameStrokeCalc.wgwx[1]+""+nameStrokeCalc.wgwx[2], 3)));
// This key joins all three wgwx entries, unlike the two-entry key used for GetYunCheng.
html = html.replaceAll("<asp:LabelID=zhongpingsc></asp:Label>", nameStrokeCalc.Sancaijieshi(nameStrokeCalc.wgwx[0]+""+ nameStrokeCalc.wgwx[1]+""+ nameStrokeCalc.wgwx[2])); 
html = html.replaceAll("<asp:LabelID=zhongpingL></asp:Label>", zhongping);
		 
		return html;
	}
	// Cuts the text at the first ASCII or full-width opening parenthesis
	private String ReturnStr(String strcontent)
	{
		String Ret=strcontent;
		if(strcontent.indexOf("(")!=-1)
		{
			Ret=strcontent.substring(0, strcontent.indexOf("("));
		}
		// This check runs second, so when both bracket kinds are present, the cut at the
		// full-width one wins even if it comes later. For example, "ab(c)（d）" becomes "ab(c)".
		if(strcontent.indexOf("（")!=-1)
		{
			Ret=strcontent.substring(0, strcontent.indexOf("（"));
		}
		return Ret;
	}
}
