package com.huawei.ch18.util;

import com.belvavex.btlibrary.util.ULog;

/**
 * Static helpers that turn a measurement into a description text or a text ID. Sex is read as 0
 * versus any other value, and age as under 60 versus 60 and over.
 */
public class UtilsHealth {
	/**
	 * Holds a single entry, so the normal result for nonzero sex under 60 in getJrlHealth has only
	 * one text to return.
	 */
	public static String[] strJrlNvInNormal = { "根据自身的底子进行适当的力量练习，平板支撑每天40-60分钟。" };

	/*************************************************************************************************
	 * 肌肉量分析
	 * 
	 * @param jrl
	 *            肌肉量
	 * @return 健康描述
	 */
	public static String getJrlHealth(int sex, int age, int sh, float jrl) {
		// Any nonzero sex takes this branch and 0 takes the other. Age splits at 60, with 60
		// itself counted as older. Height bands differ by branch: below 150, 150 to 159, and 160
		// up here; below 160, 160 to 169, and 170 up for sex 0.
		if (sex != 0) {
			if (age < 60) {
				if (sh < 150) {
					// The upper normal limit is inclusive, so 34.7 counts as normal. A NaN jrl
					// fails both tests and falls to the last array.
					if (jrl < 21.9) {
						// The index from getSjNumber, given the array length, picks which entry is
						// returned. Every branch below repeats this pattern with its own array.
						int i = getSjNumber(strJrlNvInLow.length);
						return strJrlNvInLow[i];
					} else if (jrl >= 21.9 && jrl <= 34.7) {
						int i = getSjNumber(strJrlNvInNormal.length);
						return strJrlNvInNormal[i];
					} else {
						int i = getSjNumber(strJrlNvInPartial.length);
						return strJrlNvInPartial[i];
					}
				} else if (sh >= 150 && sh < 160) {
					if (jrl < 32.9) {
						int i = getSjNumber(strJrlNvInLow.length);
						return strJrlNvInLow[i];
					} else if (jrl >= 32.9 && jrl <= 37.5) {
						int i = getSjNumber(strJrlNvInNormal.length);
						return strJrlNvInNormal[i];
					} else {
						int i = getSjNumber(strJrlNvInPartial.length);
						return strJrlNvInPartial[i];
					}
				} else {
					if (jrl < 36.5) {
						int i = getSjNumber(strJrlNvInLow.length);
						return strJrlNvInLow[i];
					} else if (jrl >= 36.5 && jrl <= 42.5) {
						int i = getSjNumber(strJrlNvInNormal.length);
						return strJrlNvInNormal[i];
					} else {
						int i = getSjNumber(strJrlNvInPartial.length);
						return strJrlNvInPartial[i];
					}
				}
			} else {
				if (sh < 150) {
					if (jrl < 21.9) {
						int i = getSjNumber(strJrlNvOldLow.length);
						return strJrlNvOldLow[i];
					} else if (jrl >= 21.9 && jrl <= 34.7) {
						int i = getSjNumber(strJrlNvOldNormal.length);
						return strJrlNvOldNormal[i];
					} else {
						int i = getSjNumber(strJrlNvOldPartial.length);
						return strJrlNvOldPartial[i];
					}
				} else if (sh >= 150 && sh < 160) {
					if (jrl < 32.9) {
						int i = getSjNumber(strJrlNvOldLow.length);
						return strJrlNvOldLow[i];
					} else if (jrl >= 32.9 && jrl <= 37.5) {
						int i = getSjNumber(strJrlNvOldNormal.length);
						return strJrlNvOldNormal[i];
					} else {
						int i = getSjNumber(strJrlNvOldPartial.length);
						return strJrlNvOldPartial[i];
					}
				} else {
					if (jrl < 36.5) {
						int i = getSjNumber(strJrlNvOldLow.length);
						return strJrlNvOldLow[i];
					} else if (jrl >= 36.5 && jrl <= 42.5) {
						int i = getSjNumber(strJrlNvOldNormal.length);
						return strJrlNvOldNormal[i];
					} else {
						int i = getSjNumber(strJrlNvOldPartial.length);
						return strJrlNvOldPartial[i];
					}
				}
			}
		} else {
			if (age < 60) {
				if (sh < 160) {
					if (jrl < 38.5) {
						int i = getSjNumber(strJrlNanInLow.length);
						return strJrlNanInLow[i];
					} else if (jrl >= 38.5 && jrl <= 46.5) {
						int i = getSjNumber(strJrlNanInNormal.length);
						return strJrlNanInNormal[i];
					} else {
						int i = getSjNumber(strJrlNanInPartial.length);
						return strJrlNanInPartial[i];
					}
				} else if (sh >= 160 && sh < 170) {
					if (jrl < 44.0) {
						int i = getSjNumber(strJrlNanInLow.length);
						return strJrlNanInLow[i];
					} else if (jrl >= 44.0 && jrl <= 52.4) {
						int i = getSjNumber(strJrlNanInNormal.length);
						return strJrlNanInNormal[i];
					} else {
						int i = getSjNumber(strJrlNanInPartial.length);
						return strJrlNanInPartial[i];
					}
				} else {
					if (jrl < 49.4) {
						int i = getSjNumber(strJrlNanInLow.length);
						return strJrlNanInLow[i];
					} else if (jrl >= 49.4 && jrl <= 59.4) {
						int i = getSjNumber(strJrlNanInNormal.length);
						return strJrlNanInNormal[i];
					} else {
						int i = getSjNumber(strJrlNanInPartial.length);
						return strJrlNanInPartial[i];
					}
				}
			} else {
				if (sh < 160) {
					if (jrl < 38.5) {
						int i = getSjNumber(strJrlNanOldLow.length);
						return strJrlNanOldLow[i];
					} else if (jrl >= 38.5 && jrl <= 46.5) {
						int i = getSjNumber(strJrlNanOldNormal.length);
						return strJrlNanOldNormal[i];
					} else {
						int i = getSjNumber(strJrlNanOldPartial.length);
						return strJrlNanOldPartial[i];
					}
				} else if (sh >= 160 && sh < 170) {
					if (jrl < 44.0) {
						int i = getSjNumber(strJrlNanOldLow.length);
						return strJrlNanOldLow[i];
					} else if (jrl >= 44.0 && jrl <= 52.4) {
						int i = getSjNumber(strJrlNanOldNormal.length);
						return strJrlNanOldNormal[i];
					} else {
						int i = getSjNumber(strJrlNanOldPartial.length);
						return strJrlNanOldPartial[i];
					}
				} else {
					if (jrl < 49.4) {
						int i = getSjNumber(strJrlNanOldLow.length);
						return strJrlNanOldLow[i];
					} else if (jrl >= 49.4 && jrl <= 59.4) {
						int i = getSjNumber(strJrlNanOldNormal.length);
						return strJrlNanOldNormal[i];
					} else {
						int i = getSjNumber(strJrlNanOldPartial.length);
						return strJrlNanOldPartial[i];
					}
				}
			}
		}
	}

	/*************************************************************************************************
	 * 根据性别、年龄和体重判断 gl 值所在区间并选取描述
	 * 
	 * @param sex
	 *            性别
	 * @param age
	 *            年龄
	 * @param tz
	 *            体重
	 * @param gl
	 *            测量值
	 * @return 描述
	 */
	public static String getGlHealth(int sex, int age, float tz, float gl) {
		String heathId = "";
		float normal;
		// Any nonzero sex uses this first table, which matches the branch choice below, where only
		// sex == 0 selects the other set. A NaN weight fails both range tests and takes the last
		// standard.
		if (sex != 0) {
			if (tz < 45) {
				normal = 1.8f;
			} else if (tz >= 45 && tz < 60) {
				normal = 2.2f;
			} else {
				normal = 2.5f;
			}
		} else {
			if (tz < 60) {
				normal = 2.5f;
			} else if (tz >= 60 && tz < 75) {
				normal = 2.9f;
			} else {
				normal = 3.2f;
			}
		}
		// 正常范围为标准值上下 15%
		float high = normal * 1.15f;
		float low = normal * 0.85f;

		if (sex == 0) {
			if (age < 60) {
				if (gl < low) {
					int i = getSjNumber(strGlNanInLow.length);
					return strGlNanInLow[i];
				} else if (gl >= low && gl <= high) {
					int i = getSjNumber(strGlNanInNormal.length);
					return strGlNanInNormal[i];
				} else if (gl > high) {
					int i = getSjNumber(strGlNanInPartial.length);
					return strGlNanInPartial[i];
				}
			} else {
				if (gl < low) {
					int i = getSjNumber(strGlNanOldLow.length);
					return strGlNanOldLow[i];
				} else if (gl >= low && gl <= high) {
					int i = getSjNumber(strGlNanOldNormal.length);
					return strGlNanOldNormal[i];
				} else if (gl > high) {
					int i = getSjNumber(strGlNanOldPartial.length);
					return strGlNanOldPartial[i];
				}
			}
		} else {
			if (age < 60) {
				if (gl < low) {
					int i = getSjNumber(strGlNvInLow.length);
					return strGlNvInLow[i];
				} else if (gl >= low && gl <= high) {
					int i = getSjNumber(strGlNvInNormal.length);
					return strGlNvInNormal[i];
				} else if (gl > high) {
					int i = getSjNumber(strGlNvInPartial.length);
					return strGlNvInPartial[i];
				}
			} else {
				if (gl < low) {
					int i = getSjNumber(strGlNvOldLow.length);
					return strGlNvOldLow[i];
				} else if (gl >= low && gl <= high) {
					int i = getSjNumber(strGlNvOldNormal.length);
					return strGlNvOldNormal[i];
				} else if (gl > high) {
					int i = getSjNumber(strGlNvOldPartial.length);
					return strGlNvOldPartial[i];
				}
			}
		}
		// Reached only when gl is NaN, because then all three comparisons are false. Callers get
		// the empty string instead of a description.
		return heathId;
	}

	/**
	 * Bands for jx are below 16, 16 to 20 inclusive, and above 20. Sex and age split exactly as in
	 * getJrlHealth, and a NaN jx ends in the last array of its branch.
	 */
	public static String getDbzHealth(int sex, int age, float jx) {
		if (sex == 0) {
			if (age < 60) {
				if(jx<16){
					int i = getSjNumber(strDbzNanInLow.length);
					return strDbzNanInLow[i];
				} else if (jx >= 16 && jx <= 20) {
					int i = getSjNumber(strDbzNanInNormal.length);
					return strDbzNanInNormal[i];
				} else {
					int i = getSjNumber(strDbzNanInPartial.length);
					return strDbzNanInPartial[i];
				}
			} else {
				if(jx<16){
					int i = getSjNumber(strDbzNanOldLow.length);
					return strDbzNanOldLow[i];
				} else if (jx >= 16 && jx <= 20) {
					int i = getSjNumber(strDbzNanOldNormal.length);
					return strDbzNanOldNormal[i];
				} else {
					int i = getSjNumber(strDbzNanOldPartial.length);
					return strDbzNanOldPartial[i];
				}
			}
		} else {
			if (age < 60) {
				if(jx<16){
					int i = getSjNumber(strDbzNvInLow.length);
					return strDbzNvInLow[i];
				} else if (jx >= 16 && jx <= 20) {
					int i = getSjNumber(strDbzNvInNormal.length);
					return strDbzNvInNormal[i];
				} else {
					int i = getSjNumber(strDbzNvInPartial.length);
					return strDbzNvInPartial[i];
				}
			} else {
				if(jx<16){
					int i = getSjNumber(strDbzNvOldLow.length);
					return strDbzNvOldLow[i];
				} else if (jx >= 16 && jx <= 20) {
					int i = getSjNumber(strDbzNvOldNormal.length);
					return strDbzNvOldNormal[i];
				} else {
					int i = getSjNumber(strDbzNvOldPartial.length);
					return strDbzNvOldPartial[i];
				}
			}
		}
	}

	/**
	 * Sorts the changes in weight, fat and muscle into levels, then returns the text ID chosen by
	 * the helper for the weight level. day is passed through to pick the time band.
	 */
	public static String getHomePageHealth(long day, float nowWeight,
			float nowFat, float nowMousic, float hisWeight, float hisFat,
			float hisMousic) {
		String heathId = "";
		int weightChangeLeve = 0;
		int fatChangeLeve = 0;
		int mousicChangeLeve = 0;

		// Each difference is current minus earlier, so a loss is negative. Weight 70.0 against
		// 72.0 gives -2.0, which lands in level 2.
		float weightScope = nowWeight - hisWeight;
		float fatScope = nowFat - hisFat;
		float mousicScope = nowMousic - hisMousic;

		ULog.i("UtilsHealth", "----体重变化----=" + weightScope);
		ULog.i("UtilsHealth", "----脂肪变化----=" + fatScope);
		ULog.i("UtilsHealth", "----肌肉变化----=" + mousicScope);
		ULog.i("UtilsHealth", "----天数----=" + day);

		// Levels run from 1 (largest drop) to 5 (largest gain). Every band includes its upper
		// bound, so exactly -2.5 is level 1 and exactly 0.4 is level 3.
		if (weightScope <= -2.5) {
			weightChangeLeve = 1;
		} else if (weightScope > -2.5 && weightScope <= -0.5) {
			weightChangeLeve = 2;
		} else if (weightScope > -0.5 && weightScope <= 0.4) {
			weightChangeLeve = 3;
		} else if (weightScope > 0.4 && weightScope <= 2.4) {
			weightChangeLeve = 4;
		} else if (weightScope > 2.4) {
			weightChangeLeve = 5;
		}

		// Fat uses wider bands than weight and muscle: -10, -4.9, 4.8 and 9.9, each again
		// inclusive on the upper side.
		if (fatScope <= -10) {
			fatChangeLeve = 1;
		} else if (fatScope > -10 && fatScope <= -4.9) {
			fatChangeLeve = 2;
		} else if (fatScope > -4.9 && fatScope <= 4.8) {
			fatChangeLeve = 3;
		} else if (fatScope > 4.8 && fatScope <= 9.9) {
			fatChangeLeve = 4;
		} else if (fatScope > 9.9) {
			fatChangeLeve = 5;
		}

		if (mousicScope <= -2.5) {
			mousicChangeLeve = 1;
		} else if (mousicScope > -2.5 && mousicScope <= -0.5) {
			mousicChangeLeve = 2;
		} else if (mousicScope > -0.5 && mousicScope <= 0.4) {
			mousicChangeLeve = 3;
		} else if (mousicScope > 0.4 && mousicScope <= 2.4) {
			mousicChangeLeve = 4;
		} else if (mousicScope > 2.4) {
			mousicChangeLeve = 5;
		}
		ULog.i("UtilsHealth", "----体重变化所在的等级----=" + weightChangeLeve);
		ULog.i("UtilsHealth", "----脂肪变化所在的等级----=" + fatChangeLeve);
		ULog.i("UtilsHealth", "----肌肉变化所在的等级----=" + mousicChangeLeve);

		// A level of 0 is left when a difference is NaN. It matches no case, so the method returns
		// the empty string.
		switch (weightChangeLeve) {
		case 1:
			heathId = weightBigButtom(day, weightChangeLeve, fatChangeLeve,
					mousicChangeLeve);
			break;
		case 2:
			heathId = weightButtom(day, weightChangeLeve, fatChangeLeve,
					mousicChangeLeve);
			break;
		case 3:
			heathId = weightNormal(day, weightChangeLeve, fatChangeLeve,
					mousicChangeLeve);
			break;
		case 4:
			heathId = weightTop(day, weightChangeLeve, fatChangeLeve,
					mousicChangeLeve);
			break;
		case 5:
			heathId = weightBigTop(day, weightChangeLeve, fatChangeLeve,
					mousicChangeLeve);
			break;
		}
		return heathId;
	}

	/**
	 * 体重下降特别厉害
	 */
	private static String weightBigButtom(long day, int weightChangeLeve,
			int fatChangeLeve, int mousicChangeLeve) {
		// The returned ID is (fatChangeLeve - 1) * 15 + (mousicChangeLeve - 1) * 3 + a day band: 1
		// for day <= 3, 2 for 4 to 7, and 3 beyond. For example, fat 3, muscle 2 and day 5 give 30
		// + 3 + 2 = 35. A level outside 1 to 5 matches no branch, so the empty string is returned.
		String heightId = "";
		if (weightChangeLeve == 1 && fatChangeLeve == 1 && mousicChangeLeve == 1) {
			// Zero and negative day counts fall into the first band, since only the upper bound is
			// tested.
			if (day <= 3) {
				heightId = "1";
			} else if (day <= 7) {
				heightId = "2";
			} else {
				heightId = "3";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 1
				&& mousicChangeLeve == 2) {
			if (day <= 3) {
				heightId = "4";
			} else if (day <= 7) {
				heightId = "5";
			} else {
				heightId = "6";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 1
				&& mousicChangeLeve == 3) {
			if (day <= 3) {
				heightId = "7";
			} else if (day <= 7) {
				heightId = "8";
			} else {
				heightId = "9";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 1
				&& mousicChangeLeve == 4) {
			if (day <= 3) {
				heightId = "10";
			} else if (day <= 7) {
				heightId = "11";
			} else {
				heightId = "12";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 1
				&& mousicChangeLeve == 5) {

			if (day <= 3) {
				heightId = "13";
			} else if (day <= 7) {
				heightId = "14";
			} else {
				heightId = "15";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 2
				&& mousicChangeLeve == 1) {
			if (day <= 3) {
				heightId = "16";
			} else if (day <= 7) {
				heightId = "17";
			} else {
				heightId = "18";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 2
				&& mousicChangeLeve == 2) {

			if (day <= 3) {
				heightId = "19";
			} else if (day <= 7) {
				heightId = "20";
			} else {
				heightId = "21";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 2
				&& mousicChangeLeve == 3) {

			if (day <= 3) {
				heightId = "22";
			} else if (day <= 7) {
				heightId = "23";
			} else {
				heightId = "24";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 2
				&& mousicChangeLeve == 4) {

			if (day <= 3) {
				heightId = "25";
			} else if (day <= 7) {
				heightId = "26";
			} else {
				heightId = "27";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 2
				&& mousicChangeLeve == 5) {

			if (day <= 3) {
				heightId = "28";
			} else if (day <= 7) {
				heightId = "29";
			} else {
				heightId = "30";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 3
				&& mousicChangeLeve == 1) {

			if (day <= 3) {
				heightId = "31";
			} else if (day <= 7) {
				heightId = "32";
			} else {
				heightId = "33";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 3
				&& mousicChangeLeve == 2) {

			if (day <= 3) {
				heightId = "34";
			} else if (day <= 7) {
				heightId = "35";
			} else {
				heightId = "36";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 3
				&& mousicChangeLeve == 3) {

			if (day <= 3) {
				heightId = "37";
			} else if (day <= 7) {
				heightId = "38";
			} else {
				heightId = "39";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 3
				&& mousicChangeLeve == 4) {

			if (day <= 3) {
				heightId = "40";
			} else if (day <= 7) {
				heightId = "41";
			} else {
				heightId = "42";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 3
				&& mousicChangeLeve == 5) {

			if (day <= 3) {
				heightId = "43";
			} else if (day <= 7) {
				heightId = "44";
			} else {
				heightId = "45";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 4
				&& mousicChangeLeve == 1) {

			if (day <= 3) {
				heightId = "46";
			} else if (day <= 7) {
				heightId = "47";
			} else {
				heightId = "48";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 4
				&& mousicChangeLeve == 2) {

			if (day <= 3) {
				heightId = "49";
			} else if (day <= 7) {
				heightId = "50";
			} else {
				heightId = "51";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 4
				&& mousicChangeLeve == 3) {

			if (day <= 3) {
				heightId = "52";
			} else if (day <= 7) {
				heightId = "53";
			} else {
				heightId = "54";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 4
				&& mousicChangeLeve == 4) {

			if (day <= 3) {
				heightId = "55";
			} else if (day <= 7) {
				heightId = "56";
			} else {
				heightId = "57";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 4
				&& mousicChangeLeve == 5) {

			if (day <= 3) {
				heightId = "58";
			} else if (day <= 7) {
				heightId = "59";
			} else {
				heightId = "60";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 5
				&& mousicChangeLeve == 1) {

			if (day <= 3) {
				heightId = "61";
			} else if (day <= 7) {
				heightId = "62";
			} else {
				heightId = "63";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 5
				&& mousicChangeLeve == 2) {

			if (day <= 3) {
				heightId = "64";
			} else if (day <= 7) {
				heightId = "65";
			} else {
				heightId = "66";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 5
				&& mousicChangeLeve == 3) {

			if (day <= 3) {
				heightId = "67";
			} else if (day <= 7) {
				heightId = "68";
			} else {
				heightId = "69";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 5
				&& mousicChangeLeve == 4) {

			if (day <= 3) {
				heightId = "70";
			} else if (day <= 7) {
				heightId = "71";
			} else {
				heightId = "72";
			}
		} else if (weightChangeLeve == 1 && fatChangeLeve == 5
				&& mousicChangeLeve == 5) {

			if (day <= 3) {
				heightId = "73";
			} else if (day <= 7) {
				heightId = "74";
			} else {
				heightId = "75";
			}
		}
		return heightId;
	}

}
