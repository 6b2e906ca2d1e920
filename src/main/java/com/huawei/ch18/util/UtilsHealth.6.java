package com.huawei.ch18.util;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.Random;

/**
 * Health-advice string tables and helpers that pick an advice entry by sex, age and measured value.
 */
public  class UtilsHealth {
	public static String[] strfatNvOldLow=new String[]{"吃东西时细嚼慢咽，不要狼吞虎咽，有助于吸收营养。"};


	public static String[] strDbzNanOldPartial=new String[] {"少吃或不吃各种豆类制品以及各种蛋类等，这些都含有非常高的蛋白质，蛋白质过度食用会增加肾脏得负担"};


	public static void init(Activity activity){
	}

	/**
	 * 随机选取一个下标
	 * @param lenght 数组长度
	 * @return 随机下标
	 */
	public static int getSjNumber(int lenght){
		int sj=0;
		if(lenght-1==0){
			sj=0;
		}else{
			Random rand=new Random();
			sj=rand.nextInt(lenght);
		}
		return sj;
	}
	
	/**
	 * 获取未来指标分析及建议
	 * @param type 1分析 2指标建议 3生活建议
	 * @param id 小类id
	 * @return 返回相应的值
	 */
	public synchronized static String queryTrendHealth(int type,String id){
		String head="";
		if(id!=null&&!id.equals("")){
			SQLiteDatabase db1= AssetsDatabaseManager.getManager().getDatabase("stand.db");
			if(db1!=null){
				String sql=null;
				String colum=null;
				switch(type){
				case 1:
					sql="select * from data_body_stand where id = ?";
					colum="trend_text";
					break;
				case 2:
					// Types 2 and 3 read the same row of data_body_trend and differ only in the
					// column returned.
					sql="select * from data_body_trend where id = ?";
					colum="advice";
					break;
				case 3:
					sql="select * from data_body_trend where id = ?";
					colum="advice_simplify";
					break;
				}
				if(sql!=null&&colum!=null){
					Cursor cur= db1.rawQuery(sql, new String[]{id});
					if(cur!=null){
						// If more than one row has this id, the value from the last row read is
						// returned. If no row matches, the result stays empty.
						while(cur.moveToNext()){
							head=cur.getString(cur.getColumnIndex(colum));
						}
						cur.close();
					}
				}
			}
		}
		return head;
	}

	/**
	 * BMI数值与对应建议
	 * @param sex 性别
	 * @param age 年龄
	 * @param weight BMI
	 * @return
	 */
	public static String getWeightHealth(int sex,int age,float weight){
		String health="";
		// Only sex 0 and 1 are handled; any other value returns an empty string. The BMI bands are
		// below 18.5, from 18.5 to under 24, from 24 to 28 inclusive, and above 28. A NaN fails
		// every comparison and selects the Fat table.
		switch (sex) {
			case 0:
				if(age<60){
					if (weight<18.5) {
						int sj=getSjNumber(strWeightNanInLow.length);
						health=strWeightNanInLow[sj];
					} else if(weight<24){
						int sj=getSjNumber(strWeightNanInNormal.length);
						health=strWeightNanInNormal[sj];
					}else if(weight<=28){
						int sj=getSjNumber(strWeightNanInPartial.length);
						health=strWeightNanInPartial[sj];
					}else{
						int sj=getSjNumber(strWeightNanInFat.length);
						health=strWeightNanInFat[sj];
					}
				}else{
					if (weight<18.5) {
						int sj=getSjNumber(strWeightNanOldLow.length);
						health=strWeightNanOldLow[sj];
					} else if(weight<24){
						int sj=getSjNumber(strWeightNanOldNormal.length);
						health=strWeightNanOldNormal[sj];
					}else if(weight<=28){
						int sj=getSjNumber(strWeightNanOldPartial.length);
						health=strWeightNanOldPartial[sj];
					}else{
						int sj=getSjNumber(strWeightNanOldFat.length);
						health=strWeightNanOldFat[sj];
					}
				}
				break;

			case 1:
				if(age<60){
					if (weight<18.5) {
						int sj=getSjNumber(strWeightNvInLow.length);
						health=strWeightNvInLow[sj];
					} else if(weight<24){
						int sj=getSjNumber(strWeightNvInNormal.length);
						health=strWeightNvInNormal[sj];
					}else if(weight<=28){
						int sj=getSjNumber(strWeightNvInPartial.length);
						health=strWeightNvInPartial[sj];
					}else{
						int sj=getSjNumber(strWeightNvInFat.length);
						health=strWeightNvInFat[sj];
					}
				}else{
					if (weight<18.5) {
						int sj=getSjNumber(strWeightNvOldLow.length);
						health=strWeightNvOldLow[sj];
					} else if(weight<24){
						int sj=getSjNumber(strWeightNvOldNormal.length);
						health=strWeightNvOldNormal[sj];
					}else if(weight<=28){
						int sj=getSjNumber(strWeightNvOldPartial.length);
						health=strWeightNvOldPartial[sj];
					}else{
						int sj=getSjNumber(strWeightNvOldFat.length);
						health=strWeightNvOldFat[sj];
					}
				}
				break;
		}
		return health;
	}
	/**
	 * 体脂肪数值与对应建议
	 * @param sex 性别
	 * @param age 年龄
	 * @param fats 体脂肪
	 * @return
	 */
	public static String getFatHealth(int sex,int age,float fats){
		String fat="";
		// Unlike getWeightHealth, any sex other than 0 is treated as female here. Each age band
		// raises the thresholds. For males the cut points are 26/21/10, then 27/22/11, then
		// 29/24/13. For females they are 39/34/20, then 40/35/21, then 41/36/22. Anything below
		// the lowest cut point, including negatives and NaN, selects the Low table.
		if(sex==0){//男
			if(age<=39){//<=39岁
				if(fats>=26){//肥胖
					int sj=getSjNumber(strfatNanInFat.length);
					fat=strfatNanInFat[sj];
				}else if(fats>=21&&fats<26){//偏多
					int sj=getSjNumber(strfatNanInPartial.length);
					fat=strfatNanInPartial[sj];
				}else if(fats>=10&&fats<21){//正常
					int sj=getSjNumber(strfatNanInNormal.length);
					fat=strfatNanInNormal[sj];
				}else{//偏少
					int sj=getSjNumber(strfatNanInLow.length);
					fat=strfatNanInLow[sj];
				}
			}else if(age>39&&age<60){//40-59岁
				if(fats>=27){//肥胖
					int sj=getSjNumber(strfatNanInFat.length);
					fat=strfatNanInFat[sj];
				}else if(fats>=22&&fats<27){//偏多
					int sj=getSjNumber(strfatNanInPartial.length);
					fat=strfatNanInPartial[sj];
				}else if(fats>=11&&fats<22){//正常
					int sj=getSjNumber(strfatNanInNormal.length);
					fat=strfatNanInNormal[sj];
				}else{//偏少
					int sj=getSjNumber(strfatNanInLow.length);
					fat=strfatNanInLow[sj];
				}
			}else{//>=60岁
				if(fats>=29){//肥胖
					int sj=getSjNumber(strfatNanOldFat.length);
					fat=strfatNanOldFat[sj];
				}else if(fats>=24&&fats<29){//偏多
					int sj=getSjNumber(strfatNanOlPartial.length);
					fat=strfatNanOlPartial[sj];
				}else if(fats>=13&&fats<24){//正常
					int sj=getSjNumber(strfatNanOldNormal.length);
					fat=strfatNanOldNormal[sj];
				}else{
					int sj=getSjNumber(strfatNanOldLow.length);
					fat=strfatNanOldLow[sj];
				}
			}
		}else{//女
			if(age<=39){//<=39岁
				if(fats>=39){//肥胖
					int sj=getSjNumber(strfatNvInFat.length);
					fat=strfatNvInFat[sj];
				}else if(fats>=34&&fats<39){//偏多
					int sj=getSjNumber(strfatNvInPartial.length);
					fat=strfatNvInPartial[sj];
				}else if(fats>=20&&fats<34){//正常
					int sj=getSjNumber(strfatNvInNormal.length);
					fat=strfatNvInNormal[sj];
				}else{//偏少
					int sj=getSjNumber(strfatNvInLow.length);
					fat=strfatNvInLow[sj];
				}
			}else if(age>39&&age<60){//40-59岁
				if(fats>=40){//肥胖
					int sj=getSjNumber(strfatNvInFat.length);
					fat=strfatNvInFat[sj];
				}else if(fats>=35&&fats<40){//偏多
					int sj=getSjNumber(strfatNvInPartial.length);
					fat=strfatNvInPartial[sj];
				}else if(fats>=21&&fats<35){//正常
					int sj=getSjNumber(strfatNvInNormal.length);
					fat=strfatNvInNormal[sj];
				}else{//偏少
					int sj=getSjNumber(strfatNvInLow.length);
					fat=strfatNvInLow[sj];
				}
			}else{//>=60岁
				if(fats>=41){//肥胖
					int sj=getSjNumber(strfatNvOldFat.length);
					fat=strfatNvOldFat[sj];
				}else if(fats>=36&&fats<41){//偏多
					int sj=getSjNumber(strfatNvOldPartial.length);
					fat=strfatNvOldPartial[sj];
				}else if(fats>=22&&fats<36){//正常
					int sj=getSjNumber(strfatNvOldNormal.length);
					fat=strfatNvOldNormal[sj];
				}else{
					int sj=getSjNumber(strfatNvOldLow.length);
					fat=strfatNvOldLow[sj];
				}
			}
		}
		return fat;
	}
	/**
	 * 体水分数值与对应建议
	 * @param sex 性别
	 * @param age 年龄
	 * @param sf 水份
	 * @return
	 */
	public static String getSfHealth(int sex,int age,float sf){
		String sfStr="";
		// The normal range includes both ends: 50 to 65 for males and 45 to 60 for females. A NaN
		// fails both tests and selects the Partial table.
		if(sex==0){
			if(age<60){
				if(sf<50){
					int sj=getSjNumber(strSfNanInLow.length);
					sfStr=strSfNanInLow[sj];
				}else if(sf>=50&&sf<=65){
					int sj=getSjNumber(strSfNanInNormal.length);
					sfStr=strSfNanInNormal[sj];
				}else{
					int sj=getSjNumber(strSfNanInPartial.length);
					sfStr=strSfNanInPartial[sj];
				}
			}else{
				if(sf<50){
					int sj=getSjNumber(strSfNanOldLow.length);
					sfStr=strSfNanOldLow[sj];
				}else if(sf>=50&&sf<=65){
					int sj=getSjNumber(strSfNanOldNormal.length);
					sfStr=strSfNanOldNormal[sj];
				}else{
					int sj=getSjNumber(strSfNanOldPartial.length);
					sfStr=strSfNanOldPartial[sj];
				}
			}
		}else{
			if(age<60){
				if(sf<45){
					int sj=getSjNumber(strSfNvInLow.length);
					sfStr=strSfNvInLow[sj];
				}else if(sf>=45&&sf<=60){
					int sj=getSjNumber(strSfNvInNormal.length);
					sfStr=strSfNvInNormal[sj];
				}else{
					int sj=getSjNumber(strSfNvInPartial.length);
					sfStr=strSfNvInPartial[sj];
				}
			}else{
				if(sf<45){
					int sj=getSjNumber(strSfNvOldLow.length);
					sfStr=strSfNvOldLow[sj];
				}else if(sf>=45&&sf<=60){
					int sj=getSjNumber(strSfNvOldNormal.length);
					sfStr=strSfNvOldNormal[sj];
				}else{
					int sj=getSjNumber(strSfNvOldPartial.length);
					sfStr=strSfNvOldPartial[sj];
				}
			}
		}
		return sfStr;
	}
	/**
	 * 基础代谢与对应建议
	 * @param sex 性别
	 * @param age 年龄
	 * @param jcdx 基础代谢
	 * @return
	 */
	public static String getJcdxHealth(int sex,int age,float jcdx){
		String mateStr="";
		float jc=0;
		if(sex==0){
			if(age<=29){
				jc=1550;
			}else if(age>29&&age<=49){
				jc=1500;
			}else if(age>49&&age<=69){
				jc=1350;
			}else{
				jc=1220;
			}
		}else{
			if(age<=29){
				jc=1210;
			}else if(age>29&&age<=49){
				jc=1170;
			}else if(age>49&&age<=69){
				jc=1110;
			}else{
				jc=1010;
			}
		}
		// The normal band is the age and sex reference value plus or minus 10 percent. For
		// example, a male aged 35 gets a reference of 1500, so the band is about 1350 to 1650. A
		// value of 1700 selects Partial, 1400 selects Normal and 1300 selects Low.
		float jcmax=jc*1.1f;
		float jcmin=jc*0.9f;
		// The reference value above changes at ages 29, 49 and 69, but the choice of table here
		// only splits at 50. Age 49 therefore uses a 1500 or 1170 reference with the In tables.
		if(sex==0){
			if(age<50){
				if(jcdx>jcmax){
					int sj=getSjNumber(strJcdxNanInPartial.length);
					mateStr=strJcdxNanInPartial[sj];
				}else if(jcdx>=jcmin&&jcdx<=jcmax){
					int sj=getSjNumber(strJcdxNanInNormal.length);
					mateStr=strJcdxNanInNormal[sj];
				}else{
					int sj=getSjNumber(strJcdxNanInLow.length);
					mateStr=strJcdxNanInLow[sj];
				}
			}else{
				if(jcdx>jcmax){
					int sj=getSjNumber(strJcdxNanOldPartial.length);
					mateStr=strJcdxNanOldPartial[sj];
				}else if(jcdx>=jcmin&&jcdx<=jcmax){
					int sj=getSjNumber(strJcdxNanOldNormal.length);
					mateStr=strJcdxNanOldNormal[sj];
				}else{
					int sj=getSjNumber(strJcdxNanOldLow.length);
					mateStr=strJcdxNanOldLow[sj];
				}
			}
		}else{
			if(age<50){
				if(jcdx>jcmax){
					int sj=getSjNumber(strJcdxNvInPartial.length);
					mateStr=strJcdxNvInPartial[sj];
				}else if(jcdx>=jcmin&&jcdx<=jcmax){
					int sj=getSjNumber(strJcdxNvInNormal.length);
					mateStr=strJcdxNvInNormal[sj];
				}else{
					int sj=getSjNumber(strJcdxNvInLow.length);
					mateStr=strJcdxNvInLow[sj];
				}
			}else{
				if(jcdx>jcmax){
					int sj=getSjNumber(strJcdxNvOldPartial.length);
					mateStr=strJcdxNvOldPartial[sj];
				}else if(jcdx>=jcmin&&jcdx<=jcmax){
					int sj=getSjNumber(strJcdxNvOldNormal.length);
					mateStr=strJcdxNvOldNormal[sj];
				}else{
					int sj=getSjNumber(strJcdxNvOldLow.length);
					mateStr=strJcdxNvOldLow[sj];
				}
			}
		}
		return mateStr;
	}
	/**
	 * 肌肉平衡与对应建议
	 * @param rzzf 肌肉平衡
	 * @return
	 */
	public static String getRzzfHealth(int sex,int age,float rzzf){
		String rzzfStr="";
		// A value of 4.5 or less selects a Low table. Both the 5–9.5 and the 10–14.5 ranges select
		// the same Normal table, including their ends.
		if(sex==0){
			if(age<60){
				if(rzzf<=4.5){
					int sj=getSjNumber(strRzzfNanInLow.length);
					rzzfStr=strRzzfNanInLow[sj];
				}else if(rzzf>=5&&rzzf<=9.5){
					int sj=getSjNumber(strRzzfNanInNormal.length);
					rzzfStr=strRzzfNanInNormal[sj];
				}else if(rzzf>=10&&rzzf<=14.5){
					int sj=getSjNumber(strRzzfNanInNormal.length);
					rzzfStr=strRzzfNanInNormal[sj];
				}else{
					int sj=getSjNumber(strRzzfNanInPartial.length);
					rzzfStr=strRzzfNanInPartial[sj];
				}
			}else{
				if(rzzf<=4.5){
					int sj=getSjNumber(strRzzftNanOldLow.length);
					rzzfStr=strRzzftNanOldLow[sj];
				}else if(rzzf>=5&&rzzf<=9.5){
					int sj=getSjNumber(strRzzfNanOldNormal.length);
					rzzfStr=strRzzfNanOldNormal[sj];
				}else if(rzzf>=10&&rzzf<=14.5){
					int sj=getSjNumber(strRzzfNanOldNormal.length);
					rzzfStr=strRzzfNanOldNormal[sj];
				}else{
					int sj=getSjNumber(strRzzfNanOldPartial.length);
					rzzfStr=strRzzfNanOldPartial[sj];
				}
			}
		}else{
			if(age<60){
				if(rzzf<=4.5){
					int sj=getSjNumber(strRzzfNvInLow.length);
					rzzfStr=strRzzfNvInLow[sj];
				}else if(rzzf>=5&&rzzf<=9.5){
					int sj=getSjNumber(strRzzfNvInNormal.length);
					rzzfStr=strRzzfNvInNormal[sj];
				}else if(rzzf>=10&&rzzf<=14.5){
					int sj=getSjNumber(strRzzfNvInNormal.length);
					rzzfStr=strRzzfNvInNormal[sj];
				}else{
					int sj=getSjNumber(strRzzfNvInPartial.length);
					rzzfStr=strRzzfNvInPartial[sj];
				}
			}else{
				if(rzzf<=4.5){
					int sj=getSjNumber(strRzzftNvOldLow.length);
					rzzfStr=strRzzftNvOldLow[sj];
				}else if(rzzf>=5&&rzzf<=9.5){
					int sj=getSjNumber(strRzzfNvOldNormal.length);
					rzzfStr=strRzzfNvOldNormal[sj];
				}else if(rzzf>=10&&rzzf<=14.5){
					int sj=getSjNumber(strRzzfNvOldNormal.length);
					rzzfStr=strRzzfNvOldNormal[sj];
				}else{
					int sj=getSjNumber(strRzzfNvOldPartial.length);
					rzzfStr=strRzzfNvOldPartial[sj];
				}
			}
		}
		return rzzfStr;
	}



	/**
	 * Each table is indexed through getSjNumber, so none may be left empty. Entries may repeat
	 * across tables; the InNormal and OldNormal lists here hold the same two sentences.
	 */
	public static String[] strDbzNvInLow=new String[]{"可以补充一些优质蛋白质，如深海鱼、蛋、贝类、豆腐及豆制品等。",
			"建议每个人每天摄入蛋白质需要达到78克。蛋白质的缺乏容易引起代谢率下降，营养不良、体质量下降等。"};
	public static String[] strDbzNvInNormal=new String[]{"每天都应摄取适量优质蛋白质，可多食用瘦肉（猪肉、牛肉等）、低脂牛奶等。",
			"牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。"};
	public static String[] strDbzNvInPartial=new String[]{"适量蛋白质能够让细胞运作顺利，但是，毫无节制摄取蛋白质，会增大肾脏的负担，对身体反而不好。"};
	public static String[] strDbzNvOldLow=new String[]{"建议每天坚持喝两杯牛奶，多吃奶制品、虾皮、黄豆、青豆、豆腐、芝麻酱等含钙丰富的食物。",
			"核桃、花生等坚果类的食物，不仅含有丰富的蛋白质和不饱和脂肪酸，还含有可以抑制人体直接吸收脂肪的亚油酸和亚酸。"};
	public static String[] strDbzNvOldNormal=new String[]{"每天都应摄取适量优质蛋白质，可多食用瘦肉（猪肉、牛肉等）、低脂牛奶等。",
			"牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。"};
	public static String[] strDbzNvOldPartial=new String[]{"少吃或不吃各种豆类制品以及各种蛋类等，这些都含有非常高的蛋白质，蛋白质过度食用会增加肾脏得负担。"};
}
