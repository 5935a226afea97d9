/*
 * Builds HTML table-row fragments for the first one or two characters of a name, read from a local
 * database. getchengyu collects idiom rows containing those characters and keeps only those that
 * getjx accepts. getshici collects poem rows containing the characters and cuts out the clause
 * around each one. Both builders read ming, which the constructor sets, and both need it
 * non-empty, since they index its first character. strinsert wraps a character in a span for
 * highlighting, and each cursor is closed after reading.
 */
package com.obmelin.name.wxwg;

import android.database.Cursor;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.member.DesBase64;

public class chengyuShiciShow {
	
	public String ming;
	public String xing;
	public String senre;
	
	public  chengyuShiciShow(String xming){
		ming=xming;
		
	}
	
	//转义 SQL 字符串常量中的单引号
	private static String escapeSql(String value){
		return value==null ? null : value.replace("'", "''");
	}
	
	public String getchengyu(){
		// Each half of the union is limited to six rows, so at most twelve candidates are read.
		// The second half is added only when the name has more than one character.
		String sql=" select * from ( select  *  from chengyu  where  chengyu like '%"+escapeSql(ming.substring(0, 1))+"%'   LIMIT 0,6)  a ";
		if(ming.length()>1)	sql+=("union all select * from ( select  *  from chengyu where chengyu like '%"+escapeSql(ming.substring(1, 2))+"%'  LIMIT 0,6  )");
		Cursor GetContent = DataBase.getInstance().execQuery(sql);
		String list="";
		
		String Clist[]=new String[3];
		String Clist1[]=new String[3];
		int i=0,j=0;
		char[] tempming=ming.toCharArray();
		while (GetContent.moveToNext()){
			// A row containing the first character fills Clist even if it came from the second
			// query. Once three are kept, such rows fall through to the else branch and can still
			// fill Clist1 if they also contain the second character.
			if((GetContent.getString(GetContent.getColumnIndex( "ChengYu")).indexOf(tempming[0]))!=-1 && i<3){
				if(getjx(GetContent.getString(GetContent.getColumnIndex( "ChengYu")))){
					Clist[i]=strinsert(GetContent.getString(GetContent.getColumnIndex( "ChengYu")),tempming[0]+"");
					i++;
				}
			}else if(j<3 && ming.length()>1 ){
				if((GetContent.getString(GetContent.getColumnIndex( "ChengYu")).indexOf(tempming[1]))!=-1){
					if(getjx(GetContent.getString(GetContent.getColumnIndex( "ChengYu")))){
						Clist1[j]=strinsert(GetContent.getString(GetContent.getColumnIndex( "ChengYu")),tempming[1]+"");
						j++;
					}
				}
			}
		}
		
	// Entries at the same index share one row. For example, one first-character idiom and two
	// second-character idioms give two rows, and the second row starts with a space.
	for(i=0;i<3;i++){
		if (Clist[i]!=null || Clist1[i]!=null) {
			String temp=(Clist[i]==null)?" ":Clist[i];  //有可能有空
			list+=" <tr> <td height='26' align='center' class='f16px'>"+temp;
			if(Clist1[i]!=null)   list+="&nbsp;&nbsp;&nbsp;"+Clist1[i];
			list+="</td></tr>";
		}
	}
		
		
		GetContent.close();
		
		return list;
		
		
	}
	
	/**
	 * Only the first occurrence is wrapped, and word is assumed to be one character because
	 * substring(temp+1) drops exactly one. For example, 一心一意 with 一 gives <span
	 * class='wordc'>一</span>心一意.
	 */
	private String strinsert(String content,String word){
		 int indexNum = content.indexOf(word);		  
		 if(indexNum!=-1){
			int temp=indexNum;  // 加红
			if(temp<0){
					temp=0;
				}
			String head=content.substring(0, temp);
			String end=content.substring(temp+1);
			content=head+"<span class='wordc'>"+word+"</span>"+end;
		 }
		 return content;
	}
	
	//是不是吉祥的成语
	private boolean getjx(String content){
		 // Counts name rows with xiong='0' whose namechr matches the encoded form of any character
		 // of content, and accepts the idiom when at least two rows match. A repeated character
		 // adds an identical OR condition and so adds no matching rows.
		 String sql="select count(ID) as num from name where xiong='0' and (";
		 String strsql="";
		 int temp=0;
		 char[] tempcontent = content.toCharArray();
		 for(int i=0;i<content.length();i++){
			 	strsql+=" namechr='"+DesBase64.StrtoBase64Des(tempcontent[i]+"")+"' "; 
			 	if(i+1<content.length()) strsql+=" or ";
	        }
		 strsql=sql+strsql+" )";
		 Cursor GetContent = DataBase.getInstance().execQuery(strsql);
		 if (GetContent.moveToNext()) 	temp=GetContent.getInt(0);
		 GetContent.close();
		 if(temp>=2) return true;
		 else return false;
		}
	
	
	public String getshici(){
		char[] tempming=ming.toCharArray();
		// Unlike the idiom query, poems must contain both characters, and at most four are read.
		String sql="select  * from poem where   content like '%"+escapeSql(String.valueOf(tempming[0]))+"%'  ";
		if(ming.length()>1)	sql+=(" and content like '%"+escapeSql(String.valueOf(tempming[1]))+"%'");
		sql+=(" LIMIT 0,4  ");
		Cursor GetContent = DataBase.getInstance().execQuery(sql);
		String list="";
		while (GetContent.moveToNext()){
			list+=" <tr> <td height='30' class='f16px'>"+getshicisub(GetContent.getString(GetContent.getColumnIndex( "content")),ming);
			list+="<br><span >["+GetContent.getString(GetContent.getColumnIndex( "title")).replace('\t',' ')+"]</span></td></tr>";
			
		}
		
		
		GetContent.close();
		
		return list;
	}	
	
	
	
	
	/**
	 * For each character, the clause runs from just after the last start mark before it to the
	 * first end mark after it. For example, in 春眠不觉晓，处处闻啼鸟。 with 觉, no start mark gives 0 and the
	 * first ， gives 5, so the clause is 春眠不觉晓. Two clauses are joined as A,B. and only the second
	 * gets the period.
	 */
	private String getshicisub(String content,String word){
		String ret="";
		String[] startMarks = new String[]{">",",","，","。"};//开始
		String[] endMarks = new String[]{"<",",","，","。","[","."};//结束
		char[] tempword=word.toCharArray();
		int beforeint,endint,wordnum=content.indexOf(tempword[0]);
		if (wordnum!=-1){	
			beforeint=lastindexofany(content,startMarks,wordnum)+1;
			if (beforeint==-1) beforeint=1;
			endint=indexofany(content,endMarks,wordnum);
			if (endint!=-1){
				ret=content.substring(beforeint, endint);
				ret=strinsert(ret,tempword[0]+"");
			}
		}
		
		
		if (word.length()>1){
			wordnum=content.indexOf(tempword[1]);
			if (wordnum!=-1){	
				beforeint=lastindexofany(content,startMarks,wordnum)+1;
				
				endint=indexofany(content,endMarks,wordnum);
				if (beforeint==-1) beforeint=1;
				if (endint!=-1){
					String temp=content.substring(beforeint, endint);
					if(ret.equals("")){
						ret+=strinsert(temp,tempword[1]+"")+".";
					}else ret+=","+strinsert(temp,tempword[1]+"")+".";
				}
			}
		}
		
		return ret;
	}
	
	
	
	public int lastindexofany(String str, String[] searchstrs,int wordnum) 
    { 
        if ((str == null) || (searchstrs == null)) {return -1;}
        str=str.substring(0, wordnum);
        int sz = searchstrs.length;
        int ret = -1; 

        for (int i = 0; i < sz; i++) 
        { 
            String search = searchstrs[i]; 
            if (search == null) continue; 

            int tmp = str.lastIndexOf(search); 
            if (tmp > ret) ret = tmp; 
        } 

        return ret; 
    } 
	
	/**
	 * Only marks after wordnum are searched. When none is found, the result is str.length(), so
	 * the clause runs to the end of content.
	 */
	public int  indexofany(String str, String[] searchstrs,int wordnum){
		if ((str == null) || (searchstrs == null)) {return -1;}
        int sz = searchstrs.length;
        String s=str.substring(wordnum+1, str.length());
        int ret = 10000; 

        for (int i = 0; i < sz; i++) 
        { 
            String search = searchstrs[i]; 
            if (search == null) continue; 

            
            int tmp = s.indexOf(search); 
            if (tmp != -1) {
            	if (tmp<ret) ret = tmp;
            }
        } 
        // s starts at wordnum+1, so its positions are shifted back to positions in str.
        if (ret != 10000)	ret+=wordnum+1;
        else ret=s.length()+wordnum+1;
        
        if (ret==10000) ret=-1;
        
        return ret; 
	}
}
