/*
 * Turns body-composition measurements into 0–100 scores, and loads the newest stored measurement
 * for a user. Each public getter picks the reference points for one measure, either from
 * MeasureStandUtils or from fixed constants. It passes them to one of four private
 * piecewise-linear scorers, and each scorer clamps its result to 0..100. queryBodyIndexFromDB is
 * static and separate from the scorers: it opens the database through the shared
 * ProviderFatOpenHelper with the password from PP.p(), so PP.init must already have run.
 */
package com.huawei.ch18.util;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.BodyIndex;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BodyIndexAnalyzer {

	/**
	 * The upper reference is pushed out by one range width, so the score reaches 0 that far above
	 * the maximum; e.g. with min 2 and max 3, maxValue is 4, and a bone volume of 3.5 scores 67 -
	 * 0.5*67/1 = 33.5.
	 */
	public float getBoneVolumeScore(float bv) {
		float[] point = MeasureStandUtils.getBoneTagVals();
		float max = point[1];
		float min = point[0];
		ULog.i(" ","  骨量最大值 ="+max+"  最小值 = "+min);
		float maxValue = max + (max - min);
		return calculateScoreByStandardPoint(bv, min, max, maxValue);
		
	}

	public float getMuscleVolumeScore(float mv) {
		float[] point = MeasureStandUtils.getMuscleTagVals();
		float max = point[1];
		float min = point[0];
		float maxValue = max + (max - min);
		return calculateScoreByStandardPoint(mv, min, max, maxValue);
	}

	/**
	 * Uses the four-band scorer with the bands 0–4.5, 4.5–9.5, 9.5–14.5 and above; e.g. 7 scores
	 * 80 - 20*2.5/5 = 70 and 12 scores 50.
	 */
	public float getVisceralFatScore(float vf) {
		return calculateProteinScore(vf, 4.5f, 9.5f, 14.5f, 20);
		
	}

	/**
	 * min and max are truncated to int, but maxValue is built from the untruncated floats; with
	 * 1200.7 and 1500.4 the scorer sees 1200, 1500 and 1800.1.
	 */
	public float getBasalMetabolicRateScore(float bmr) {
		float[] point = MeasureStandUtils.getBMRTagVals();
		float max = point[1];
		float min = point[0];
		ULog.i(" ","  基础代谢率最大值 ="+max+"  最小值 = "+min);
		float maxValue = max + (max - min);
		return calculateScoreByStandardPoint(bmr, (int) min, (int) max,
				maxValue);
	}

	public float getWaterRateScore(float wr) {
		float[] point = MeasureStandUtils.getWaterPercentTagVals();
		ULog.i("eeeee", "point[0] = " + point[0] + ", point[1] = " + point[1]);
		return calculateWaterRateScore(wr, point[0], point[1], 80);
	}

	/**
	 * point must hold at least three ascending values; the third starts the 60-to-0 band, and that
	 * band reaches 0 at 50.
	 */
	public float getFatRateScore(float fatRate) {
		float[] point = MeasureStandUtils.getFatPercentTagVals();

		return calculateScoreByStandardPoint(fatRate, point[0], point[1], point[2], 50);
	}

	/**
	 * A BMI of 22 scores 100 - 20*0.75/2.75 ≈ 94.5, 26 scores 70, 29 scores 30, and 31 goes below
	 * 0 and is clamped to 0.
	 */
	public float getBMIScore(float bmi) {
		return calculateScoreByStandardPoint(bmi, 18.5f, 24, 28, 30);
	}

	/**
	 * A protein value of 19 scores 100 - 33*1/2 = 83.5, and 35 scores 67 - 15*67/30 = 33.5.
	 */
	public float getProteinScore(float protein) {

		return calculateScoreByStandardPoint(protein, 16, 20, 50);
	}

	/**
	 * Inside [smallPoint, bigPoint] the score is 100 at the midpoint and falls linearly to 67 at
	 * either edge. Below smallPoint it falls from 67 to 0 at value 0, and above bigPoint it falls
	 * from 67 to 0 at max. smallPoint and max - bigPoint are divisors, so neither may be zero.
	 */
	private float calculateScoreByStandardPoint(float value,
			float smallPoint, float bigPoint, float max) {

		float mid = smallPoint + ((bigPoint - smallPoint) / 2);
		float score = 0;
		if (value >= smallPoint && value <= bigPoint) {
			score = 100 - ((33 * (Math.abs(mid - value))) / (mid - smallPoint));
		} else if (value < smallPoint) {
			score = 67 - ((Math.abs(smallPoint - value) * 67) / smallPoint);
		} else if (value > bigPoint) {
			float middlePoint = (max - bigPoint);
			score = 67 - (Math.abs(bigPoint - value) * 67) / middlePoint;
		}
		if (score > 100) {
			score = 100;
		} else if (score < 0) {
			score = 0;
		}
		ULog.i("", "  肌肉量得分=" + score);
		return score;
	}

	/**
	 * From 0 to bigPoint the score peaks at 100 at bigPoint/2 and is 80 at both ends. Each later
	 * band drops 20 more points: 80 to 60 up to biggerPoint, 60 to 40 up to dangerousPoint, and 40
	 * to 20 at max. Past max it keeps falling until it is clamped at 0.
	 */
	private float calculateProteinScore(float value, float bigPoint,
			float biggerPoint, float dangerousPoint, float max) {
		float mid = bigPoint / 2;
		float score = 0;
		if (value <= bigPoint) {
			score = 100 - (20 * (Math.abs(mid - value)) / (bigPoint - mid));
		} else if (value > bigPoint && value <= biggerPoint) {
			score = 80 - ((20 * (Math.abs(bigPoint - value)) / (biggerPoint - bigPoint)));
		} else if (value > biggerPoint && value <= dangerousPoint) {
			score = 60 - ((20 * (Math.abs(biggerPoint - value)) / (dangerousPoint - biggerPoint)));
		} else {
			score = 40 - ((20 * (Math.abs(dangerousPoint - value)) / (max - dangerousPoint)));
		}
		ULog.i(" ", "  calculateProteinScore = " + score);
		if (score > 100) {
			score = 100;
		} else if (score < 0) {
			score = 0;
		}
		return score;
	}

	/**
	 * Below smallPoint the score climbs from 0 to 60, between the points from 60 to 80, and from
	 * bigPoint to 100 at max; past max it falls again. E.g. with 50 and 65, a value of 60 scores ≈
	 * 73.3 and 72.5 scores 90.
	 */
	private float calculateWaterRateScore(float value, float smallPoint,
			float bigPoint, float max) {
		float score = 0;
		if (value >= bigPoint) {
			ULog.i("eeeee", "  1=");
			score = 100 - (20 * (Math.abs(max - value)) / (max - bigPoint));
		} else if (value >= smallPoint && value < bigPoint) {
			ULog.i("eeeee", "  2=");
			score = 80 - (20 * (Math.abs(bigPoint - value)) / (bigPoint - smallPoint));
		} else if (value < smallPoint) {
			ULog.i("eeeee", "  3=");
			score = 60 - (60 * (Math.abs(smallPoint - value)) / smallPoint);
		}
		// This logs only the in-range term, whichever branch ran; score does not use it.
		ULog.i("eeeee", "  score="
				+ (20 * (Math.abs(bigPoint - value)) / (bigPoint - smallPoint)));
		ULog.i("eeeee", "score = " + score + "  value=" + value
				+ "  bigPoint=" + bigPoint + "  smallPoint=" + smallPoint);
		if (score > 100) {
			score = 100;
		} else if (score < 0) {
			score = 0;
		}
		return score;
	}

	/**
	 * Inside [smallPoint, bigPoint] the score is 100 at the midpoint and 80 at the edges. Below
	 * smallPoint it falls from 80 to 0 at value 0, from bigPoint to biggerPoint it falls from 80
	 * to 60, and above biggerPoint it falls from 60 to 0 at max.
	 */
	private float calculateScoreByStandardPoint(float value,
			float smallPoint, float bigPoint, float biggerPoint, float max) {

		float mid = smallPoint + ((bigPoint - smallPoint) / 2);
		float score = 0;
		if (value >= smallPoint && value <= bigPoint) {
			score = 100 - (20 * (Math.abs(mid - value)) / (mid - smallPoint));
		} else if (value < smallPoint) {
			score = 80 - ((Math.abs(smallPoint - value) * 80) / smallPoint);
		} else if (value > bigPoint && value <= biggerPoint) {
			score = 80 - ((20 * (Math.abs(bigPoint - value)) / (biggerPoint - bigPoint)));
		} else if (value > biggerPoint) {
			score = 60 - (60 * (Math.abs(biggerPoint - value))
					/ (max - biggerPoint));
		}
		if (score > 100) {
			score = 100;
		} else if (score < 0) {
			score = 0;
		}
		return score;
	}

	public static BodyIndex queryBodyIndexFromDB(String userId) {

		new ArrayList<BodyIndex>();
		ProviderFatOpenHelper helper = ProviderFatOpenHelper.getHelper();
		// The helper's monitor is held for the whole read, which shuts out other code that
		// synchronizes on the same helper.
		synchronized (helper) {
			SQLiteDatabase db = helper.getReadableDatabase(PP.p());
			synchronized (helper) {
				ULog.i("database", " open34 = " + db.isOpen());
				// The descending fat_time order with limit 0,1 keeps only the newest row for this
				// user; userId is bound as a parameter.
				String sql = "select * from fat_data where char_user_id = ?"
						+ " ORDER BY fat_time DESC limit 0,1";
				Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userId) });
				ULog.i("main", "-----rawQuery9------");
				BodyIndex i = null;
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						String weightStr = cursor.getString(cursor
								.getColumnIndex("char_weight"));
						String fatRate = cursor.getString(cursor
								.getColumnIndex("char_fat"));
						String waterRate = cursor.getString(cursor
								.getColumnIndex("char_sf"));
						String bmrStr = cursor.getString(cursor
								.getColumnIndex("char_jcdx"));
						String visceralFat = cursor.getString(cursor
								.getColumnIndex("char_rzzf"));
						String muscleVolume = cursor.getString(cursor
								.getColumnIndex("char_jrl"));
						String boneVolume = cursor.getString(cursor
								.getColumnIndex("char_gl"));
						String protainStr = cursor.getString(cursor
								.getColumnIndex("char_dbz"));
						String bmiStr = cursor.getString(cursor
								.getColumnIndex("char_bmi"));
						String bodyAgeStr = cursor.getString(cursor
								.getColumnIndex("char_physacil_age"));
						String bodyScoreStr = cursor.getString(cursor
								.getColumnIndex("char_scour"));
						String measureTime = cursor.getString(cursor
								.getColumnIndex("fat_time"));

						float bmi, weight, waterRatio, fatRatio, vFat, protein, bmr, bodyMuscleValue, bva1;
						int bodyScore, bodyAge;
						// Parsing is all-or-nothing: one null or unparsable column, such as an age
						// stored as "25.0", sets every numeric field to 0 while measureTime is
						// kept.
						try {
							bmr = Float.parseFloat(bmrStr);
							bva1 = Float.parseFloat(boneVolume);
							fatRatio = Float.parseFloat(fatRate);
							bodyMuscleValue = Float.parseFloat(muscleVolume);
							protein = Float.parseFloat(protainStr);
							vFat = Float.parseFloat(visceralFat);
							waterRatio = Float.parseFloat(waterRate);
							weight = Float.parseFloat(weightStr);
							bmi = Float.parseFloat(bmiStr);
							bodyAge = Integer.parseInt(bodyAgeStr);
							bodyScore = Integer.parseInt(bodyScoreStr);
						} catch (Exception e) {
							bodyScore = 0;
							bodyAge = 0;
							weight = bmi = 0;
							bmr = bva1 = fatRatio = bodyMuscleValue = protein = vFat = waterRatio = 0;
						}
						i = new BodyIndex(measureTime, bmr, bva1, fatRatio,
								bodyMuscleValue, protein, vFat, waterRatio,
								weight, bmi, bodyAge, bodyScore);

					}
					cursor.close();
				}
				return i;
			}
		}
		
	}
}
