/*
 * Turns body measurements into advice text or numeric code strings. Each get...Health method picks
 * an advice table from sex, an age band and the band the measured value falls in. getSjNumber then
 * picks a random entry, so the same inputs can give different text. getHomePageHealth grades the
 * change between two readings into three levels from 1 to 5 and, with the day gap, one of five
 * private helpers returns a code from 1 to 375. getWfmLeve maps three state labels to a code from
 * 1 to 48, queryTrendHealth reads a text column by id from stand.db, and trendChange writes a
 * comparison with the first history row into a TextView.
 */
package com.huawei.ch18.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.common.TrendContrastHelp;
import com.huawei.ch18.model.WeightBean;
import java.util.ArrayList;
import java.util.Random;

// Static tables of health advice strings for weight and body-fat guidance.
public class UtilsHealth {
    private static final String TAG = "UtilsHealth";
    /**
     * Advice tables for getWeightHealth. The Nan tables serve sex 0 and the Nv tables sex 1. In
     * means age under 60 and Old means 60 and up. Low, Normal, Partial and Fat match the value
     * bands below 18.5, 18.5 to under 24, 24 to 28 inclusive, and above 28. This one is read for
     * sex 0, under 60, below 18.5. All tables here are public and not final, so other code can
     * replace them.
     */
    public static String[] strWeightNanInLow = new String[]{"适当补充高脂肪、高蛋白的食物，睡眠和运动都要充足，建议晚上不熬夜，早餐是一天中摄取营养成分最重要的一餐，不可忽视。", "可以每日固定维持一定的运动量，每次锻炼约20分钟，改善胃口，增加食欲。"};
    /**
     * Sex 0, under 60, value from 18.5 up to but not including 24. It has three entries, and
     * getSjNumber picks each with about equal chance.
     */
    public static String[] strWeightNanInNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    /**
     * Sex 0, under 60, value from 24 to 28, with 28 itself included.
     */
    public static String[] strWeightNanInPartial = new String[]{"每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ", "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};
    /**
     * Sex 0, under 60, value above 28. It is also reached for NaN, because every earlier
     * comparison is false for NaN.
     */
    public static String[] strWeightNanInFat = new String[]{" 多食用筱麦、芝麻及各种豆类，因其含有丰富的膳食纤维，可以减少热量的吸收，从而控制体重。", "坚持有氧运动，如爬山，每分钟心跳120下，持续10分钟，运动量达到燃烧脂肪效果，消耗至少500千卡热量。"};
    /**
     * Sex 0, age 60 and up, value below 18.5.
     */
    public static String[] strWeightNanOldLow = new String[]{"饮食需要有规律，增加油脂和糖类的摄入量，避免饥一顿饱一顿。", "每日步行1小时，速度力求每分钟100步左右，一天总量达6000步左右，促进消化，增加食欲。"};
    /**
     * Sex 0, age 60 and up, value from 18.5 to under 24.
     */
    public static String[] strWeightNanOldNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分。", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    /**
     * Sex 0, age 60 and up, value from 24 to 28 inclusive.
     */
    public static String[] strWeightNanOldPartial = new String[]{"每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。", "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};
    /**
     * Sex 0, age 60 and up, value above 28 or NaN. With a single entry, getSjNumber returns 0
     * without creating a Random.
     */
    public static String[] strWeightNanOldFat = new String[]{"坚持有氧运动，如爬山，每分钟心跳120下，持续10分钟，运动量达到燃烧脂肪效果，消耗至少500千卡热量。"};
    /**
     * Sex 1, under 60, value below 18.5. Sex values other than 0 and 1 never reach any weight
     * table.
     */
    public static String[] strWeightNvInLow = new String[]{"劳逸结合，避免因压力过大而造成内分泌系统的紊乱，进而影响食欲，会加重消瘦。", "坚持适量运动可以强壮体格，可每周跳健美操2次，每次60分钟可每周做瑜伽两次，每次60分钟。"};
    /**
     * Sex 1, under 60, value from 18.5 to under 24.
     */
    public static String[] strWeightNvInNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分。", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    /**
     * Sex 1, under 60, value from 24 to 28 inclusive.
     */
    public static String[] strWeightNvInPartial = new String[]{"每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ", "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};
    /**
     * Sex 1, under 60, value above 28 or NaN. It has three entries.
     */
    public static String[] strWeightNvInFat = new String[]{"少食高脂肪肉类，可用瘦肉代替五花肉，从而减少热量摄入，控制体重。", "每周可以打羽毛球2次，每次60分钟左右，能够消耗大量热量。", "每周瑜伽两次，每次60分钟，能够消耗大量热量。"};
    /**
     * Sex 1, age 60 and up, value below 18.5.
     */
    public static String[] strWeightNvOldLow = new String[]{"饮食上注意膳食平衡，营养搭配合理，肉类和蔬菜齐全，多食用蛋、奶和新鲜水果。", "每日维持一定的运动量，提高食欲，可练习养生操，动作幅度不宜过大，保证身体舒展即可。"};
    /**
     * Sex 1, age 60 and up, value from 18.5 to under 24.
     */
    public static String[] strWeightNvOldNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分。", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    /**
     * Sex 1, age 60 and up, value from 24 to 28 inclusive.
     */
    public static String[] strWeightNvOldPartial = new String[]{"即使减肥也要吃早餐，不吃早餐不但不能减肥，反而容易引起肥胖，甚至影响健康。", "每天交替快慢走，先用10分钟走完1100米，再用10分钟，走完1200米，可大幅度消耗身体热量。"};
    /**
     * Sex 1, age 60 and up, value above 28 or NaN.
     */
    public static String[] strWeightNvOldFat = new String[]{" 限制食用高脂肪的食物，因为1g脂肪含有的热量是1g蛋白质和碳水化合物的2倍。", "减肥最佳时间段为上午9点到晚上7点，餐后2小时可进行散步，以感觉稍稍有些出汗的速度，运动时间1小时以上。"};
    /**
     * getFatHealth reads this for sex 0 at age 59 or under when the value is below 10 (ages up to
     * 39) or below 11 (ages 40 to 59). It is also read for NaN. With one entry it is always
     * returned as is.
     */
    public static String[] strfatNanInLow = new String[]{"建议食用浓缩的蛋白质与高热量食物，如重乳酪蛋糕、小西点、小蛋糕等等，少量多餐。"};
    /**
     * Sex 0, age 59 or under. The value is from 10 to under 21, or from 11 to under 22 for ages 40
     * to 59.
     */
    public static String[] strfatNanInNormal = new String[]{"坚持一日三餐，按时按量，并每顿饭吃到八成饱，从而维持标准体重。", "每天11点到12点间应准备休息，睡眠充足使身体机能维持活力状态，新陈代谢正常，从而维持稳定体重。", "人体每天需要至少800毫升以上的水分，促进身体代谢，排出体内废物，从而保持稳定体重。"};
    /**
     * Sex 0, age 59 or under. The value is from 21 to under 26, or from 22 to under 27 for ages 40
     * to 59. It has five entries.
     */
    public static String[] strfatNanInPartial = new String[]{"多食富含膳食纤维的食品，可降低人体对于热量的吸收，从而减少热量的摄入。 ", "控制高脂饮食，可食用鸡肉、香菇、水果等高蛋白低脂肪食品，减少热量的摄入。", "可选择中医食疗瘦身方法，如白扁豆薏米粥，即将白扁豆100g与薏米150g一起加水熬粥。", "足底按摩对于控制食欲十分有效，可每天进行30分钟的足底按摩。", "列出登山计划，每周登山1~2次，或每周骑自行车3次，每次30分钟。"};
    /**
     * Sex 0, age 59 or under. The value is 26 and up, or 27 and up for ages 40 to 59.
     */
    public static String[] strfatNanInFat = new String[]{" 早上起来，先喝150ml淡盐水，唤醒肠胃，有助于降低脂肪含量 。", "可适量食用山楂，山楂内含有解脂酶可以让脂肪快速地分解消耗，促进胃液的分泌数量和增加胃部酶素的消化功能。", "每天坚持锻炼，每天做2组仰卧起坐，每组15个，可大量消耗热量。"};

/**
 * Static tables of health-advice text arrays for different diet, exercise and lifestyle topics.
 */
     //营养不良
     //男 老
     public static String[] strfatNanOldLow={
             "每天饮用200毫升全脂牛奶，养成良好的饮食习惯，尽量做到定时定量、少量多餐。",
     };

     //正常
     //男 老
     public static String[] strfatNanOldNormal={
             "坚持一日三餐，按时按量，并每顿饭吃到八成饱，从而维持标准体重。",
             "每天11点到12点间应准备休息，睡眠充足使身体机能维持活力状态，新陈代谢正常，从而维持稳定体重。",
             "人体每天需要至少800毫升以上的水分，促进身体代谢，排出体内废物，从而保持稳定体重。",
     };

     //局部肥胖
     //男 老
     public static String[] strfatNanOlPartial={
             "多食富含膳食纤维的食品，可降低人体对于热量的吸收，从而减少热量的摄入。 ",
             "控制高脂饮食，可食用鸡肉、香菇、水果等高蛋白低脂肪食品，减少热量的摄入。",
             "可选择中医食疗瘦身方法，如白扁豆薏米粥，即将白扁豆100g与薏米150g一起加水熬粥。",
             "可以适当的练习太极拳，气功，快走，慢跑，游泳等运动。",
     };

     //脂肪型
     //男 老
      public static String[] strfatNanOldFat={
              "可选择中医养生食疗茶方，如茉莉香茶，即取茉莉花与绿茶一起冲泡，多次少饮，可降脂减肥。",
              "按摩照海、上脘、阳陵泉、下巨虚，每天早晚各一次，每次每穴5分钟，这些都对脂肪有很好的消减作用。",
      };



     //营养不良
     //女 少
     public static String[] strfatNvInLow={
             "每天饮用200毫升全脂牛奶，养成良好的饮食习惯，尽量做到定时定量、少量多餐。",
     };

     //正常
     public static String[] strfatNvInNormal={
             "坚持一日三餐，按时按量，并每顿饭吃到八成饱，从而维持标准体重。",
             "每天11点到12点间应准备休息，睡眠充足使身体机能维持活力状态，新陈代谢正常，从而维持稳定体重。",
              "人体每天需要至少800毫升以上的水分，促进身体代谢，排出体内废物，从而保持稳定体重。",
        };

     //局部肥胖
     public static String[] strfatNvInPartial={
             "多食富含膳食纤维的食品，可降低人体对于热量的吸收，从而减少热量的摄入。 ",
             "控制高脂饮食，可食用鸡肉、香菇、水果等高蛋白低脂肪食品，减少热量的摄入。",
             "可选择中医食疗瘦身方法，如白扁豆薏米粥，即将白扁豆100g与薏米150g一起加水熬粥。",
             "可以适当的练习太极拳，气功，快走，慢跑，游泳等运动。",
             "可以尝试一下做减肥操，在日常生活中可以经常做转腰、侧腰、提臀缩腹、伸背等简单的动作。",
             "参加游泳运动，游泳运动是最节省时间方式。同样是游泳，自由泳的运动量比较大，只需要12分钟就能消耗掉大量热量。",
     };

     //脂肪型
     public static String[] strfatNvInFat={
             "两餐之间多吃香蕉、西红柿等水果，增加饱腹感，减少主食的摄入。",
             "运动是最健康的体重控制法，可以慢跑、游泳、有氧舞蹈，也可以去健身房，既可强身又可控制体重。",
      };




     //营养不良
     //女 老
     public static String[] strfatNvOldLow={
             "吃东西时细嚼慢咽，不要狼吞虎咽，有助于吸收营养。",
     };

     //正常
     public static String[] strfatNvOldNormal={
             "坚持一日三餐，按时按量，并每顿饭吃到八成饱，从而维持标准体重。",
             "每天11点到12点间应准备休息，睡眠充足使身体机能维持活力状态，新陈代谢正常，从而维持稳定体重。",
             "人体每天需要至少800毫升以上的水分，促进身体代谢，排出体内废物，从而保持稳定体重。",
     };

     //局部肥胖
     //女 老
     public static String[] strfatNvOldPartial={
             "多食富含膳食纤维的食品，可降低人体对于热量的吸收，从而减少热量的摄入。 ",
             "控制高脂饮食，可食用鸡肉、香菇、水果等高蛋白低脂肪食品，减少热量的摄入。",
             "可选择中医食疗瘦身方法，如白扁豆薏米粥，即将白扁豆100g与薏米150g一起加水熬粥。",
             "可以适当的练习太极拳，气功，快走，慢跑，游泳等运动。",
             "饭后1小时后可以跳半小时广场舞，广场舞的保健作用不容置疑，运动以微微出汗为宜。",
      };

     //脂肪型
     public static String[] strfatNvOldFat={
             "可多吃新鲜鱼肉，其含有多种不饱和脂肪酸，具有很好的降胆固醇、降低脂肪含量的作用。",
             "运动是最健康的体重控制法，每天做1小时回春操，舒展四肢，消耗身体热量。",
     };




     //营养不良
     //男 少
      public static String[] strSfNanInLow={
              "根据五行配色的原理，多吃白萝卜、冬瓜、百合、银耳、莲子等白色食物，多吃白色食物能够滋润身体。",
      };

     //正常
     public static String[] strSfNanInNormal={
             "可多食用芦荟、黄瓜、西兰花、莴苣、芹菜、西红柿等蔬菜，补充水分。",
             "平时多喝水，不要等到口渴才喝水，水要一口一口地经常喝，每天总量在3200ml左右。",
             "每天清晨早餐之前，空腹慢慢喝下一天中的第一杯水，分量约为300ml为最佳，可在水中加入蜂蜜。",
     };

     /**
      * getSfHealth reads this for sex 0 under 60 when the value is above 65 or NaN. It has one
      * entry, so it is returned whole.
      */
     public static String[] strSfNanInPartial={
             "运动后也不能图一时之快猛喝冷饮，可饮用淡盐水、运动饮料、热茶、热汤等。",
     };


     //营养不良
     //男 老
     public static String[] strSfNanOldLow={
             "平时可选择中医养生食疗茶方，如麦冬枸杞茶，即取用麦冬30g、枸杞子30g、黑芝麻20g，共同研碎，每日温水冲服2次。",
     };

     /**
      * Sex 0, age 60 and up, value from 50 to 65 with both edges included.
      */
     public static String[] strSfNanOldNormal={
             "可多食用芦荟、黄瓜、西兰花、莴苣、芹菜、西红柿等蔬菜，补充水分。",
             "平时多喝水，不要等到口渴才喝水，水要一口一口地经常喝，每天总量在3200ml左右。",
             "每天清晨早餐之前，空腹慢慢喝下一天中的第一杯水，分量约为300ml为最佳，可在水中加入蜂蜜。",
     };

     /**
      * Sex 0, age 60 and up, value above 65 or NaN.
      */
     public static String[] strSfNanOldPartial={
             "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。",
             "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。",
     };



     //营养不良
     //女 少
     public static String[] strSfNvInLow={
             "清晨起床之后适量饮水，使水分渗入血管，然后每隔1～2小时饮水200～300mL。",
             "电脑上班族多喝绿茶，少喝咖啡、奶茶等刺激性饮料，少吃牛肉、羊肉和葱、蒜等辛辣刺激性食物。",
             "多摄取绿色蔬菜、水果，并使用橄榄油等天然护肤品进行局部皮肤补水保湿。",
     };

    /**
     * Any sex other than 0, under 60, value from 45 to 60 inclusive.
     */
    public static String[] strSfNvInNormal = {
            "可多食用芦荟、黄瓜、西兰花、莴苣、芹菜、西红柿等蔬菜，补充水分。",
            "平时多喝水，不要等到口渴才喝水，水要一口一口地经常喝，每天总量在3200ml左右。",
            "每天清晨早餐之前，空腹慢慢喝下一天中的第一杯水，分量约为300ml为最佳，可在水中加入蜂蜜。"
    };



    /**
     * Any sex other than 0, under 60, value above 60 or NaN.
     */
    public static String[] strSfNvInPartial = {
            "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
            "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};



    /**
     * Any sex other than 0, age 60 and up, value below 45.
     */
    public static String[] strSfNvOldLow = {
            " 可选择中医养生食疗方法，如莲藕山药排骨汤，即采用莲藕100g，山药100g，排骨100g，加水炖汤食用，可滋阴保养身体。",


    };
    /**
     * Any sex other than 0, age 60 and up, value from 45 to 60 inclusive.
     */
    public static String[] strSfNvOldNormal =
            {
                    "可多食用芦荟、黄瓜、西兰花、莴苣、芹菜、西红柿等蔬菜，补充水分。",
                    "平时多喝水，不要等到口渴才喝水，水要一口一口地经常喝，每天总量在3200ml左右。",
                    "每天清晨早餐之前，空腹慢慢喝下一天中的第一杯水，分量约为300ml为最佳，可在水中加入蜂蜜。"
            };

    /**
     * Any sex other than 0, age 60 and up, value above 60 or NaN.
     */
    public static String[] strSfNvOldPartial = {"进补补中益气类的食物，比如山药，鱼肉，香菇等，调节身体机能。 "};



    /**
     * getJcdxHealth reads this for sex 0 under 50 when the value is below 90% of the age-based
     * reference, or NaN.
     */
    public static String[] strJcdxNanInLow = {
            "环境温度低时会使基础代谢变慢，可进入一个温度适宜的场所，并增加饮食。",
            "每周做两次15分钟的举重练习就能使代谢率恢复到从前。肌肉所消耗的卡路里是等量脂肪的9倍。"  };
    /**
     * Sex 0, under 50, value from 90% to 110% of the reference, both edges included. It has one
     * entry.
     */
    public static String[] strJcdxNanInNormal = {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"
    };
    /**
     * Sex 0, under 50, value above 110% of the reference. It has three entries.
     */
    public static String[] strJcdxNanInPartial =
            {

                    "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
                    "饮食摄入量高容易造成基础代谢增加，可常吃粗杂粮和薯类替代主食，如燕麦、荞麦、薏仁、马铃薯等。",
                    "肌肉量增多会使基础代谢增加，平时可适当减少力量性运动，多做舒缓的运动，如睡觉前打打太极拳或做做体操。"
            };



    /**
     * Sex 0, age 50 and up, value below 90% of the reference or NaN.
     */
    public static String[] strJcdxNanOldLow = {
            "年龄增加会使基础代谢率下降，无需过多担心，保持良好心态，并增加饮食。",
            "坚持有氧运动，可每天跳交谊舞、广场舞30分钟，促进基础代谢。",
            "休息时左腿盘放在右膝上，用右手手掌搓擦涌泉穴36次，再将右腿平放在左膝上，用手掌搓擦完毕。"

    };
    /**
     * Sex 0, age 50 and up, value within 90% to 110% of the reference.
     */
    public static String[] strJcdxNanOldNormal =
            {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"

            };
    /**
     * Sex 0, age 50 and up, value above 110% of the reference.
     */
    public static String[] strJcdxNanOldPartial =
            {
                    "饮食摄入量高容易造成基础代谢率增加，多食用燕麦、玉米等健康食物，避免摄入高糖、高脂肪、高热量食物。",
                    "要避免像举杠铃，俯卧撑之类的锻炼肌肉的运动，因为肌肉量增多会使基础代谢增加。"  };



    /**
     * Any sex other than 0, under 50, value below 90% of the reference or NaN.
     */
    public static String[] strJcdxNvInLow = {
            "不要过分追求苗条身材，切忌过度节食，防止精神状态不佳，影响身体机能，使基础代谢变缓。",
            "你每5分钟的慢跑中插入一个30秒的全速疾跑，或在你单调的走路练习中加入一个1分钟的倾斜式走步，可增加基础代谢率。"};
    /**
     * Any sex other than 0, under 50, value within the 90% to 110% band.
     */
    public static String[] strJcdxNvInNormal = {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"};
    /**
     * Any sex other than 0, under 50, value above 110% of the reference.
     */
    public static String[] strJcdxNvInPartial = {"压力增大容易造成基础代谢率增加，建议要掌握好对情绪的调节，注意劳逸结合，争取多休息，不适宜重体力劳动。",
            "伸展大小腿和臀部减少肌肉从而降低基础代谢，臀部坐沙发前沿，双脚膝盖打直，身体、腹部尽量往大腿贴，停顿10至15秒。"  };

    /**
     * Any sex other than 0, age 50 and up, value below 90% or NaN.
     */
    public static String[] strJcdxNvOldLow =
            {"建议多吃菌类如灵芝、黑木耳、白木耳、香菇等，补气血，保持良好精神状态，促进基础代谢。",
                    "选择一些身体负担小且容易学的有氧运动进行锻炼，例如散步，促进基础代谢。",
                    "休息时左腿盘放在右膝上，用右手手掌搓擦涌泉穴36次，再将右腿平放在左膝上，用手掌搓擦完毕。"

            };
    /**
     * Any sex other than 0, age 50 and up, value within the band.
     */
    public static String[] strJcdxNvOldNormal = {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"};



    /**
     * Any sex other than 0, age 50 and up, value above 110%.
     */
    public static String[] strJcdxNvOldPartial =
            {
                    "压力增大容易造成基础代谢率增加，多听一些曲调优美柔软的乐曲，少听快节奏的乐曲。",
                    "泡脚的水温不宜过高，高温会使基础代谢增加，并且睡前不要饮酒避免过于兴奋。",
                    " 肌肉量增多会使基础代谢增加，平时可适当减少力量性运动，多做舒缓的运动，如睡觉前打打太极拳。"  };



    /**
     * getRzzfHealth reads this for sex 0 under 60 when the value is 4.5 or less.
     */
    public static String[] strRzzfNanInLow = {"晚餐宜安排在睡觉前3个小时，并且尽量少吃夜宵，避免摄入过多热量以及热量未及时消耗。",
            "核桃、花生等坚果类的食物，不仅含有丰富的蛋白质和不饱和脂肪酸，还含有可以抑制人体直接吸收脂肪的亚油酸和亚酸。"};



    /**
     * Sex 0, under 60. Both the 5 to 9.5 range and the 10 to 14.5 range read this table.
     */
    public static String[] strRzzfNanInNormal = {"做一些有氧运动，游泳、慢跑和快步走这几项运动对于减掉内脏脂肪效果显著。",
            "快步走可以提升体内脂肪的激素含量，所消耗掉的内脏脂肪比慢走要多47%。每次运动至少要45分钟。",
            "每天保持8小时睡眠，睡眠越少，食欲越亢奋，并多食富含膳食纤维的食品，降低人体对于热量的吸收，从而减少内脏脂肪堆积。"};



    /**
     * Sex 0, under 60. It gets every value the three earlier tests reject, which includes values
     * above 14.5 and NaN.
     */
    public static String[] strRzzfNanInPartial =
            {
                    "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
                    "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"  };

    /**
     * Sex 0, age 60 and up, value 4.5 or less.
     */
    public static String[] strRzzftNanOldLow =
            {"保持充足的睡眠，使身体机能健康运转，提高代谢，促进热量消耗。",

            };
    /**
     * Sex 0, age 60 and up, both middle ranges. It has one entry.
     */
    public static String[] strRzzfNanOldNormal = {"适当运动可促进热量消耗，可坚持每天步行一个小时，步行速度不宜过快。",

    };

    /**
     * Sex 0, age 60 and up, the last case after the three range tests.
     */
    public static String[] strRzzfNanOldPartial = new String[]{
            "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。",
            "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"
    };
    /**
     * Any sex other than 0, under 60, value 4.5 or less.
     */
    public static String[] strRzzfNvInLow = new String[]{
            "控制热量摄入，但每天吸收热量不要低于800-1000卡路里。",
            "远离嘈杂环境，专心进餐，并细嚼慢咽，避免摄入过多热量。"
    };
    /**
     * Any sex other than 0, under 60, both middle ranges.
     */
    public static String[] strRzzfNvInNormal = new String[]{
            "养成细嚼慢咽的习惯，延长吃饭时间，选用小勺吃饭，便能较准确地感到饱的信息而控制食量，从而减少内脏脂肪",
            "扩胸调气 两手放松下垂，然后握空拳，屈肘抬起，提肩向后扩胸，最后放松还原，促进热量消耗，减少内脏脂肪堆积。"

    };
    /**
     * Any sex other than 0, under 60, the last case.
     */
    public static String[] strRzzfNvInPartial = new String[]{
            "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
            "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"
    };
    /**
     * Any sex other than 0, age 60 and up, value 4.5 or less.
     */
    public static String[] strRzzftNvOldLow = new String[]{
            "远离嘈杂环境，专心进餐，并细嚼慢咽，避免摄入过多热量。"
    };
    /**
     * Any sex other than 0, age 60 and up, both middle ranges.
     */
    public static String[] strRzzfNvOldNormal = new String[]{
            "少吃油炸食品或者腌制食品，以免摄食过多的脂肪和盐分，不利于减肥。",
            "适当运动可促进热量消耗，可坚持每天步行一个小时，步行速度不宜过快。"
    };
    /**
     * Any sex other than 0, age 60 and up, the last case.
     */
    public static String[] strRzzfNvOldPartial = new String[]{
            "即使减肥也要吃早餐，不吃早餐不但不能减肥，反而容易引起肥胖，甚至影响健康。",
            "每天交替快慢走，先用10分钟走完1100米，再用10分钟，走完1200米，可大幅度消耗身体热量。"
    };
    /**
     * getJrlHealth reads this for sex 0 under 60 when the value is below the floor of the height
     * band. The floor is 38.5 under 160, 44.0 from 160 to 169, and 49.4 from 170. It has six
     * entries.
     */
    public static String[] strJrlNanInLow = new String[]{
            "增加运动量的同时需保证营养和热量摄入，推荐食物：糙米饭、全麦面包、粗粮麦片等粗粮谷物，南瓜、胡萝卜、圆生菜、西兰花等蔬菜。",
            "保证适量肌肉锻练，如常做游泳、跳跃、登山等运动，避免肌肉含量降低。",
            "如果你是在健身房里，你可以选择一个20kg的腿举来循序渐近，慢慢增加自己的运动基础。",
            "采用一定的力量训练锻炼全身肌肉，仰卧起坐锻炼腹肌，哑铃来锻炼手臂，引体向上锻炼背部，注意根据自身状况选择合适的锻炼时长和强度。",
            "石磨姿势运动：坐在垫子上，双腿伸直，双臂伸直，双手交叉，双臂伸直，放置在肚脐高度。上半身前倾，向左侧画圆，呼气回到原位。",
            "重点锻炼平时较少用到的肌肉，即使感到全身肌肉酸痛，也不要放弃，如脑力劳动者可适当拧重物、举重。"
    };
    /**
     * Sex 0, under 60, value inside the height band's inclusive range: 38.5 to 46.5, 44.0 to 52.4,
     * or 49.4 to 59.4.
     */
    public static String[] strJrlNanInNormal = new String[]{
            "保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分",
            "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。",
            "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"
    };
    /**
     * Sex 0, under 60, value above the band's top edge, or NaN.
     */
    public static String[] strJrlNanInPartial = new String[]{
            "运动完后用手去拍拍肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。"
    };

    /**
     * Sex 0, age 60 and up, value below the height band's floor.
     */
    public static String[] strJrlNanOldLow = new String[]{
            "加大运动量的同时多食用糙米饭、全麦面包、等粗粮谷物，南瓜、胡萝卜、西兰花等蔬菜水果，保障摄入充分热量。",
            "多进行全身性运动锻炼多处肌肉，如每周打乒乓球2次，每次60分钟左右或每周慢跑3次，每次30分钟左右。",
            "可以采用做一些简单的肢体锻炼，如静力半蹲，每组5分钟，多做几组。"

    };
    /**
     * Sex 0, age 60 and up, value inside the band's range. It has one entry.
     */
    public static String[] strJrlNanOldNormal = new String[]{
            "每天早晨到山脚或公园等空气较清新的地方进行一个小时的晨练。"
    };
    /**
     * Sex 0, age 60 and up, value above the band's top or NaN.
     */
    public static String[] strJrlNanOldPartial = new String[]{
            "运动完后用手去拍拍肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "平时可多做些鹅卵石摩脚疗法，促进血液循环，防止肌肉累积。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。"

    };
    /**
     * Any sex other than 0, under 60, value below the floor of the height band. The floor is 21.9
     * under 150, 32.9 from 150 to 159, and 36.5 from 160.
     */
    public static String[] strJrlNvInLow = new String[]{
            "增加运动量的同时需保证营养和热量摄入，多补充优质蛋白质食品，如脂肪含量少的肉类、低脂牛奶、豆腐等。",
            "伸展大小腿和臀部的中医养生方法，臀部坐沙发前沿，双脚膝盖打直，腹部尽量往大腿贴，停顿10秒。"

    };
    /**
     * Any sex other than 0, under 60, value within 21.9 to 34.7, 32.9 to 37.5, or 36.5 to 42.5,
     * depending on height band.
     */
    public static String[] strJrlNvInNormal = new String[]{
            "根据自身的底子进行适当的力量练习，平板支撑每天40-60分钟。"
    };
    /**
     * Any sex other than 0, under 60, value above the band's top or NaN. It has five entries.
     */
    public static String[] strJrlNvInPartial = new String[]{
            "运动完后用手去拍拍肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "洗完澡后用手去拍拍肌肉让他放松，多拍打手臂、小腿等部位，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "睡前洗净双手，轻轻拍打手臂、小腿等多处肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "精油按摩法：在大腿或者小腹均匀的涂抹上精油后就要用手进行按摩，双手顺着淋巴循环的方向开始慢慢摩擦，等按摩到皮肤发热。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。"
    };
    /**
     * Any sex other than 0, age 60 and up, value below the height band's floor.
     */
    public static String[] strJrlNvOldLow = new String[]{
            "增加运动量的同时需保证营养和热量摄入，多补充优质蛋白质食品，如脂肪含量少的肉类、低脂牛奶、豆腐等。",
            "多进行全身性运动锻炼多处肌肉，如每周打乒乓球2次，每次60分钟左右或每周慢跑3次，每次30分钟左右。",
            "可以采用做一些简单的肢体锻炼，如静力半蹲，每组5分钟，多做几组。"
    };
    /**
     * Any sex other than 0, age 60 and up, value inside the band's range.
     */
    public static String[] strJrlNvOldNormal = new String[]{
            " 适当地进行一些不激烈的体育运动，如踢毽子，来活动腰腿。",
    };

/**
 * Static string arrays with health advice text, split by topic and group.
 */
    public static String[] strJrlNvOldPartial = new String[]{
            "睡前洗净双手，轻轻拍打多处肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。",
            "休闲时可进行自我推拿，用中指端放在百会穴，两拇指端分别按在率谷穴(耳尖直上二横指处)，双手同时作前后的揉动。",
            "引血下行分别用左右手拇指按揉左右小腿足三里穴，旋一周为一拍，共32拍。"};
    /**
     * getGlHealth reads this for sex 0 under 60 when the value is below 85% of the reference
     * chosen from tz.
     */
    public static String[] strGlNanInLow = new String[]{
            "补充钙质，酸奶也是一类非常好的补钙食品，多晒晒太阳补充维生素D。",
            "保证每天户外活动1~2小时，增加了日照时间，使维生素D来源充足，有助于骨矿物质的累积。",
            "多进行攀岩、登山等运动， 强健身体，促进钙质吸收。",
            "以下运动不适合骨量偏低者：动力型腹部运动；过度的身体屈曲弯腰运动；突然爆发的高强度举重运动。"};
    /**
     * Sex 0, under 60, value from 85% to 115% of the reference, both edges included.
     */
    public static String[] strGlNanInNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    /**
     * Sex 0, under 60, value above 115% of the reference.
     */
    public static String[] strGlNanInPartial = new String[]{
            "暂时不用额外补充钙质，可多进行健康体检，了解体内骨量情况，做到科学补钙。"};
    /**
     * Sex 0, age 60 and up, value below 85% of the reference.
     */
    public static String[] strGlNanOldLow = new String[]{
            "服用钙片或含钙食物，如鸡蛋、牛奶、虾蟹等，适当晒晒太阳，或加服维生素D，并避免与磷酸、草酸等一起服用。",
            "如果你喜欢球类运动，尽量选择“小球”，如乒乓球、羽毛球等，但也不要时间过长，避免运动损伤导致钙质流失。",
            "选择安静、清洁、地面平整的地方练习伸展运动，时间的选择上建议上午8--10点或者下午3--5点，幅度不宜过大。"};
    /**
     * Sex 0, age 60 and up, value within the 85% to 115% band.
     */
    public static String[] strGlNanOldNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    /**
     * Sex 0, age 60 and up, value above 115% of the reference.
     */
    public static String[] strGlNanOldPartial = new String[]{
            "虽然老年人钙质容易流失，但是不可盲目补钙，需多进行健康体检从而有依据判断是否需要进补。"};
    /**
     * Any sex other than 0, under 60, value below 85% of the reference. It has six entries.
     */
    public static String[] strGlNvInLow = new String[]{
            "每天喝牛奶200ml,适当晒晒太阳，或加服维生素D。",
            "常用的补钙产品吸收度一般都较高，同时搭配维生素D，矿物质镁、锌、钾等，效果会更好。",
            "多进行攀岩、登山等运动， 强健身体，促进钙质吸收。",
            "以下运动不适合骨量偏低者：动力型腹部运动；过度的身体屈曲弯腰运动；突然爆发的高强度举重运动。",
            "选择安静、清洁、地面平整的地方练习伸展运动，时间的选择上建议上午8--10点或者下午3--5点，幅度不宜过大。",
            "每天扶着墙做后踢腿侧踢腿，左右各做几组，15个一组，睡觉前趴在床上后踢腿，躺在床上，把腿放在墙上20分钟。"};
    /**
     * Any sex other than 0, under 60, value within the band.
     */
    public static String[] strGlNvInNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    /**
     * Any sex other than 0, under 60, value above 115%.
     */
    public static String[] strGlNvInPartial = new String[]{
            "暂时不用额外补充钙质，可多进行健康体检，了解体内骨量情况，做到科学补钙。"};
    /**
     * Any sex other than 0, age 60 and up, value below 85%.
     */
    public static String[] strGlNvOldLow = new String[]{
            "喝牛奶或补充钙片，同时补充胶原蛋白，它是骨基质的主要成分，可多食用各种鱼类、猪皮、鸡爪等食物。",
            "如果你喜欢球类运动，尽量选择“小球”，如乒乓球、羽毛球等，但也不要时间过长，避免运动损伤导致钙质流失。",
            "选择安静、清洁、地面平整的地方练习伸展运动，时间的选择上建议上午8--10点或者下午3--5点，幅度不宜过大。",
            "做一些柔韧性的运动，比如伸伸胳膊，扭扭腰保持身体的柔韧性，运动自如。"};
    /**
     * Any sex other than 0, age 60 and up, value within the band.
     */
    public static String[] strGlNvOldNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    /**
     * Any sex other than 0, age 60 and up, value above 115%.
     */
    public static String[] strGlNvOldPartial = new String[]{
            "虽然老年人钙质容易流失，但是不可盲目补钙，需多进行健康体检从而有依据判断是否需要进补。"};
    /**
     * getDbzHealth reads this for sex 0 under 60 when the value is below 16.
     */
    public static String[] strDbzNanInLow = new String[]{
            "牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。",
            "建议每个人每天摄入蛋白质需要达到78克。蛋白质的缺乏容易引起代谢率下降，营养不良、体质量下降等。"};
    /**
     * Sex 0, under 60, value from 16 to 20 inclusive.
     */
    public static String[] strDbzNanInNormal = new String[]{
            "每天都应摄取适量优质蛋白质，可多食用瘦肉（猪肉、牛肉等）、低脂牛奶等。",
            "牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。"};
    /**
     * Sex 0, under 60, value above 20 or NaN.
     */
    public static String[] strDbzNanInPartial = new String[]{
            "不能盲目补充蛋白质，要适量，什么事情都会物极必反，蛋白质进食过多会增大肾脏的负担，对身体反而不好。"};
    /**
     * Sex 0, age 60 and up, value below 16.
     */
    public static String[] strDbzNanOldLow = new String[]{
            "食用大豆蛋白粉、奶酪、脱脂奶粉、豆腐及豆制品，适量食用一些肉、禽、蛋、贝类、鱼、虾等高蛋白类食物。",
            "核桃、花生等坚果类的食物，不仅含有丰富的蛋白质和不饱和脂肪酸，还含有可以抑制人体直接吸收脂肪的亚油酸和亚酸。"};
    /**
     * Sex 0, age 60 and up, value from 16 to 20 inclusive.
     */
    public static String[] strDbzNanOldNormal = new String[]{
            "每天都应摄取适量优质蛋白质，可多食用瘦肉（猪肉、牛肉等）、低脂牛奶等。",
            "牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。"};

/**
 * Health-advice string tables and helpers that pick an advice entry by sex, age and measured value.
 */
	public static String[] strDbzNanOldPartial=new String[] {"少吃或不吃各种豆类制品以及各种蛋类等，这些都含有非常高的蛋白质，蛋白质过度食用会增加肾脏得负担"};


	/**
	 * Takes an Activity and does nothing with it. Calling it changes neither the tables nor any
	 * other state.
	 */
	public static void init(Activity activity){
	}

	/**
	 * 随机选取一个下标
	 * @param lenght 数组长度
	 * @return 随机下标
	 */
	public static int getSjNumber(int lenght){
		// Returns an index in the range 0 to lenght minus 1. A length of 1 short-circuits to 0
		// without building a Random. Any other length goes to Random.nextInt, which throws
		// IllegalArgumentException for 0 or a negative bound, so callers must pass the length of a
		// non-empty array. Every table declared here starts with at least one entry. Example:
		// length 3 gives 0, 1 or 2.
		int sj=0;
		if(lenght-1==0){
			sj=0;
		}else{
			// A fresh Random is built on every call, so picks are not repeatable between calls or
			// runs.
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
		// The result stays empty when id is null or empty, when the database is unavailable, when
		// type is not 1, 2 or 3, or when no row matches. The method is synchronized on the class,
		// so concurrent callers run their queries one at a time.
		String head="";
		if(id!=null&&!id.equals("")){
			// The manager is asked for the database named stand.db. A null result skips the query,
			// and the empty string is returned.
			SQLiteDatabase db1= AssetsDatabaseManager.getManager().getDatabase("stand.db");
			if(db1!=null){
				String sql=null;
				String colum=null;
				// Type 1 reads column trend_text from table data_body_stand. Types 2 and 3 both
				// query data_body_trend and differ only in the column, advice versus
				// advice_simplify. Any other type leaves sql and colum null.
				switch(type){
				case 1:
					sql="select * from data_body_stand where id = ?";
					colum="trend_text";
					break;
				case 2:
					sql="select * from data_body_trend where id = ?";
					colum="advice";
					break;
				case 3:
					sql="select * from data_body_trend where id = ?";
					colum="advice_simplify";
					break;
				}
				if(sql!=null&&colum!=null){
					// The id is passed as a bound selection argument rather than joined into the
					// SQL text.
					Cursor cur= db1.rawQuery(sql, new String[]{id});
					if(cur!=null){
						// Each row overwrites head, so when several rows share the id the one the
						// cursor returns last wins.
						while(cur.moveToNext()){
							head=cur.getString(cur.getColumnIndex(colum));
						}
						// The cursor is closed once the loop ends, after the value has been copied
						// into head.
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
		// Picks advice from sex, age and the value band. The bands are tested in rising order, so
		// each else-if needs only its upper edge. A sex other than 0 or 1 matches no case and
		// returns the empty string. Example: sex 1, age 65, value 26.0. It is not below 18.5 and
		// not below 24 but is at most 28, so one of the two strWeightNvOldPartial entries is
		// returned.
		String health="";
		switch (sex) {
			case 0:
				if(age<60){
					// 18.5, 24 and 28 are exact in binary, so values read as exactly these numbers
					// fall on the side the comparison operator states.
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

			// Same four bands as case 0, reading the tables for sex 1.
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
		// Any sex other than 0 takes the second branch. Ages split into up to 39, 40 to 59, and 60
		// and up. The first two age bands share the In tables, but the band edges move up by one.
		// The third uses the Old tables, with edges 13, 24 and 29 for sex 0 and 22, 36 and 41
		// otherwise. Example: sex 0, age 45, value 23.5. That is the middle age band, not 27 or
		// more, but at least 22, so it reads strfatNanInPartial.
		String fat="";
		if(sex==0){//男
			// This test also catches zero and negative ages, which get the youngest thresholds.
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
				// Example: age 50 and value 35.0. That is below 40 but at least 35, so it reads
				// strfatNvInPartial.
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
				// For 60 and above, the edges rise again to 22, 36 and 41, and the Old tables are
				// used.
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
		// For sex 0 the normal band is 50 to 65 inclusive; any other sex uses 45 to 60. Age under
		// 60 picks the In tables, otherwise the Old ones. Values above the top edge, and NaN, go
		// to the Partial tables. Example: sex 1, age 30, value 62.0. It is not below 45 and not
		// within 45 to 60, so it reads strSfNvInPartial.
		String sfStr="";
		if(sex==0){
			if(age<60){
				// Both edges of the middle band are inclusive, so a value of exactly 50.0 or 65.0
				// counts as normal.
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
			// The same three-way split applies with the lower edges 45 and 60.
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
		// Works in two stages. A reference value jc is chosen from sex and one of four age bands.
		// Then the measured value is classed against jc plus or minus 10%. Example: sex 0, age 35
		// gives jc 1500, so jcmax is about 1650 and jcmin about 1350. Then 1700 reads
		// strJcdxNanInPartial, 1400 reads the Normal table, and 1200 reads the Low table.
		String mateStr="";
		float jc=0;
		// Sex 0 references are 1550 up to age 29, 1500 for 30 to 49, 1350 for 50 to 69, and 1220
		// from 70. Any other sex uses 1210, 1170, 1110 and 1010 for the same bands.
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
		// The edges are float products, so they can differ from the exact decimal by a tiny
		// amount. 1550 gives edges near 1705 and 1395.
		float jcmax=jc*1.1f;
		float jcmin=jc*0.9f;
		if(sex==0){
			// The table split at 50 is separate from the four reference bands. A sex-0 user aged
			// 49 uses reference 1500 and the In tables. At 50 the reference drops to 1350 and the
			// Old tables are used.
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
			// Any sex other than 0 lands here and uses the same under-50 split with the Nv tables.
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
		// Sex 0 versus any other, and age under 60 or not, select one of four table sets. Within
		// each set, values of 4.5 or less read Low, and values in 5 to 9.5 or 10 to 14.5 read
		// Normal. The final else takes every other value. Example: sex 1, age 40, value 12.0 falls
		// in 10 to 14.5 and reads strRzzfNvInNormal.
		String rzzfStr="";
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
			// Any sex other than 0 uses the Nv tables with the same edges as sex 0.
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

	/*************************************************************************************************
	 * 肌肉量分析
	 * 
	 * @param jrl
	 *            肌肉量
	 * @return 健康描述
	 */
	public static String getJrlHealth(int sex, int age, int sh, float jrl) {
		// Every path returns straight from its branch, so there is no shared fallback. Any sex
		// other than 0 uses this first block, with height bands under 150, 150 to 159, and 160 and
		// up. Sex 0 uses bands under 160, 160 to 169, and 170 and up. Each band has its own normal
		// range with both ends included, and age under 60 picks the In tables.
		if (sex != 0) {
			if (age < 60) {
				if (sh < 150) {
					// Example: sex 1, age 30, height 155, value 35.0. That is the second height
					// band, inside 32.9 to 37.5, so it reads strJrlNvInNormal.
					if (jrl < 21.9) {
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
				// From age 60, the same height bands and edges apply but read the Old tables.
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
			// Sex 0 block. Its height bands start 10 higher than in the other block, and its
			// normal ranges are higher.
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
					// Example: sex 0, age 62, height 165, value 43.0. That is below 44.0 in the
					// second height band, so it reads strJrlNanOldLow.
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
		// Starts empty. It is returned only when gl is NaN, because for any other value one of the
		// three tests below holds.
		String heathId = "";
		float normal;
		// The reference comes from sex and tz. For any sex other than 0 it is 1.8 under 45, 2.2
		// from 45 to under 60, and 2.5 from 60. For sex 0 it is 2.5 under 60, 2.9 from 60 to under
		// 75, and 3.2 from 75.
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
		// Example: sex 1, tz 52 gives normal 2.2, low about 1.87 and high about 2.53. A value of
		// 1.8 is below low, so the Low table for that sex and age is used.
		float low = normal * 0.85f;

		// The table choice uses sex 0 versus any other and age under 60 versus older. tz only set
		// the reference above.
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
		return heathId;
	}

	/**
	 * The same 16 to 20 inclusive normal range applies to every sex and age group; only the table
	 * changes. Values below 16 read Low, and values above 20 or NaN read Partial. Any sex other
	 * than 0 uses the Nv tables. Example: sex 0, age 70, value 21.5 reads strDbzNanOldPartial.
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
	 * Grades the change between current and earlier weight, fat and muscle readings into three
	 * levels from 1 to 5. It then hands them and the day gap to the helper that owns the weight
	 * level. Example: weight 70.0 now against 71.0 gives -1.0, level 2. Fat unchanged gives level
	 * 3. Muscle up 3.0 gives level 5. With a 5-day gap, weightButtom returns 75 + 30 + 12 + 2,
	 * which is 119.
	 */
	public static String getHomePageHealth(long day, float nowWeight,
			float nowFat, float nowMousic, float hisWeight, float hisFat,
			float hisMousic) {
		String heathId = "";
		// Each level stays 0 when its difference is NaN, because every range test then fails.
		int weightChangeLeve = 0;
		int fatChangeLeve = 0;
		int mousicChangeLeve = 0;

		// Differences are current minus earlier, so a negative number means a drop. Level 1 is the
		// most negative range and level 5 the most positive.
		float weightScope = nowWeight - hisWeight;
		float fatScope = nowFat - hisFat;
		float mousicScope = nowMousic - hisMousic;

		// Logs the three differences and the day gap at info level before classifying them.
		ULog.i("UtilsHealth", "----体重变化----=" + weightScope);
		ULog.i("UtilsHealth", "----脂肪变化----=" + fatScope);
		ULog.i("UtilsHealth", "----肌肉变化----=" + mousicScope);
		ULog.i("UtilsHealth", "----天数----=" + day);

		// The float difference is widened to double before it is compared with literals such as
		// 0.4. Since 0.4f widens to a value just above 0.4, a difference that displays as 0.4 can
		// land in level 4.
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

		// The fat bands are wider than the weight bands: up to -10, down to -4.9, up to 4.8, up to
		// 9.9, and above 9.9.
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

		// Muscle uses the same five bands as weight.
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

		// Each weight level has its own helper owning a block of 75 codes. A weight level of 0
		// matches no case, so the empty string is returned whatever the other levels are. A fat or
		// muscle level of 0 makes the chosen helper return the empty string.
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
		// Covers weight level 1 and returns codes 1 to 75. The code is 15 × (fat level − 1) + 3 ×
		// (muscle level − 1) + day bucket. The bucket is 1 for up to 3 days, 2 for 4 to 7, and 3
		// beyond. Example: fat 2, muscle 3, 10 days gives 15 + 6 + 3 = 24. Any other weight level,
		// or a fat or muscle level outside 1 to 5, leaves the empty string.
		String heightId = "";
		if (weightChangeLeve == 1 && fatChangeLeve == 1 && mousicChangeLeve == 1) {
			// day is a long, so the buckets are exactly 3 or less (including zero and negative
			// gaps), 4 to 7, and 8 or more.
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
			// Fat level 2 starts the second group of 15 codes, at 16.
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

			// Fat level 3 starts at 31, which is 15 × 2 + 1.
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

			// Fat level 4 starts at 46.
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

			// Fat level 5 starts at 61 and its last code, 75, ends this block.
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
		// Returns the empty string when no branch matched.
		return heightId;
	}

/**
 * The three lookups split weight levels 2, 3 and 4 into consecutive blocks of 75 codes: 76–150,
 * 151–225 and 226–300. Each block has 5 fat levels × 5 muscle levels × 3 day buckets, so no two
 * inputs share a code. Nothing here produces a code below 76 or above 300, or handles weight
 * levels 1 or 5.
 */
    // Maps a day count and the weight, fat and muscle change levels to a result code
    // (weight level 2; up to 3 days, up to 7 days, or longer). No match gives "".
    private static String weightButtom(long finalDays, int weightLeve, int fatLeve, int mousicLeve) {
        // Every branch repeats the weightLeve == 2 test, so a caller passing another weight level
        // gets the empty string. The code is 75 + 15 × (fatLeve − 1) + 3 × (mousicLeve − 1) +
        // bucket. Example: fat 4, muscle 2, 6 days gives 75 + 45 + 3 + 2 = 125.
        String level_id = "";
        if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 1) {
            // The bucket edges are the same as in weightBigButtom: 3 or less, 4 to 7, then 8 or
            // more.
            if (finalDays <= 3) {
                level_id = "76";
            } else if (finalDays <= 7) {
                level_id = "77";
            } else {
                level_id = "78";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "79";
            } else if (finalDays <= 7) {
                level_id = "80";
            } else {
                level_id = "81";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "82";
            } else if (finalDays <= 7) {
                level_id = "83";
            } else {
                level_id = "84";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "85";
            } else if (finalDays <= 7) {
                level_id = "86";
            } else {
                level_id = "87";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "88";
            } else if (finalDays <= 7) {
                level_id = "89";
            } else {
                level_id = "90";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "91";
            } else if (finalDays <= 7) {
                level_id = "92";
            } else {
                level_id = "93";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "94";
            } else if (finalDays <= 7) {
                level_id = "95";
            } else {
                level_id = "96";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "97";
            } else if (finalDays <= 7) {
                level_id = "98";
            } else {
                level_id = "99";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "100";
            } else if (finalDays <= 7) {
                level_id = "101";
            } else {
                level_id = "102";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "103";
            } else if (finalDays <= 7) {
                level_id = "104";
            } else {
                level_id = "105";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 1) {
            // Fat level 3 starts at 106, which is 75 + 30 + 1.
            if (finalDays <= 3) {
                level_id = "106";
            } else if (finalDays <= 7) {
                level_id = "107";
            } else {
                level_id = "108";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "109";
            } else if (finalDays <= 7) {
                level_id = "110";
            } else {
                level_id = "111";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "112";
            } else if (finalDays <= 7) {
                level_id = "113";
            } else {
                level_id = "114";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "115";
            } else if (finalDays <= 7) {
                level_id = "116";
            } else {
                level_id = "117";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "118";
            } else if (finalDays <= 7) {
                level_id = "119";
            } else {
                level_id = "120";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "121";
            } else if (finalDays <= 7) {
                level_id = "122";
            } else {
                level_id = "123";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "124";
            } else if (finalDays <= 7) {
                level_id = "125";
            } else {
                level_id = "126";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "127";
            } else if (finalDays <= 7) {
                level_id = "128";
            } else {
                level_id = "129";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "130";
            } else if (finalDays <= 7) {
                level_id = "131";
            } else {
                level_id = "132";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "133";
            } else if (finalDays <= 7) {
                level_id = "134";
            } else {
                level_id = "135";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 1) {
            // Fat level 5 starts at 136 and reaches 150 at muscle level 5 with the longest gap.
            if (finalDays <= 3) {
                level_id = "136";
            } else if (finalDays <= 7) {
                level_id = "137";
            } else {
                level_id = "138";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "139";
            } else if (finalDays <= 7) {
                level_id = "140";
            } else {
                level_id = "141";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "142";
            } else if (finalDays <= 7) {
                level_id = "143";
            } else {
                level_id = "144";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "145";
            } else if (finalDays <= 7) {
                level_id = "146";
            } else {
                level_id = "147";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "148";
            } else if (finalDays <= 7) {
                level_id = "149";
            } else {
                level_id = "150";
            }
        }
        return level_id;
    }


    // Same mapping for weight level 3.
    private static String weightNormal(long finalDays, int weightLeve, int fatLeve, int mousicLeve) {
        // The code is 150 + 15 × (fatLeve − 1) + 3 × (mousicLeve − 1) + bucket. Example: fat 3,
        // muscle 3, 2 days gives 150 + 30 + 6 + 1 = 187. This is the block used when the weight
        // difference stays between -0.5 (exclusive) and 0.4.
        String level_id = "";
        if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "151";
            } else if (finalDays <= 7) {
                level_id = "152";
            } else {
                level_id = "153";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "154";
            } else if (finalDays <= 7) {
                level_id = "155";
            } else {
                level_id = "156";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "157";
            } else if (finalDays <= 7) {
                level_id = "158";
            } else {
                level_id = "159";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "160";
            } else if (finalDays <= 7) {
                level_id = "161";
            } else {
                level_id = "162";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "163";
            } else if (finalDays <= 7) {
                level_id = "164";
            } else {
                level_id = "165";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "166";
            } else if (finalDays <= 7) {
                level_id = "167";
            } else {
                level_id = "168";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "169";
            } else if (finalDays <= 7) {
                level_id = "170";
            } else {
                level_id = "171";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "172";
            } else if (finalDays <= 7) {
                level_id = "173";
            } else {
                level_id = "174";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "175";
            } else if (finalDays <= 7) {
                level_id = "176";
            } else {
                level_id = "177";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "178";
            } else if (finalDays <= 7) {
                level_id = "179";
            } else {
                level_id = "180";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 1) {
            // Fat level 3 starts at 181 in this block.
            if (finalDays <= 3) {
                level_id = "181";
            } else if (finalDays <= 7) {
                level_id = "182";
            } else {
                level_id = "183";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "184";
            } else if (finalDays <= 7) {
                level_id = "185";
            } else {
                level_id = "186";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "187";
            } else if (finalDays <= 7) {
                level_id = "188";
            } else {
                level_id = "189";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "190";
            } else if (finalDays <= 7) {
                level_id = "191";
            } else {
                level_id = "192";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "193";
            } else if (finalDays <= 7) {
                level_id = "194";
            } else {
                level_id = "195";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "196";
            } else if (finalDays <= 7) {
                level_id = "197";
            } else {
                level_id = "198";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "199";
            } else if (finalDays <= 7) {
                level_id = "200";
            } else {
                level_id = "201";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "202";
            } else if (finalDays <= 7) {
                level_id = "203";
            } else {
                level_id = "204";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "205";
            } else if (finalDays <= 7) {
                level_id = "206";
            } else {
                level_id = "207";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "208";
            } else if (finalDays <= 7) {
                level_id = "209";
            } else {
                level_id = "210";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 1) {
            // Fat level 5 starts at 211 and ends at 225.
            if (finalDays <= 3) {
                level_id = "211";
            } else if (finalDays <= 7) {
                level_id = "212";
            } else {
                level_id = "213";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "214";
            } else if (finalDays <= 7) {
                level_id = "215";
            } else {
                level_id = "216";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "217";
            } else if (finalDays <= 7) {
                level_id = "218";
            } else {
                level_id = "219";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "220";
            } else if (finalDays <= 7) {
                level_id = "221";
            } else {
                level_id = "222";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "223";
            } else if (finalDays <= 7) {
                level_id = "224";
            } else {
                level_id = "225";
            }
        }
        return level_id;
    }

    // Same mapping for weight level 4.
    private static String weightTop(long finalDays, int weightLeve, int fatLeve, int mousicLeve) {
        // The code is 225 + 15 × (fatLeve − 1) + 3 × (mousicLeve − 1) + bucket. Example: fat 5,
        // muscle 1, 10 days gives 225 + 60 + 0 + 3 = 288.
        String level_id = "";
        if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "226";
            } else if (finalDays <= 7) {
                level_id = "227";
            } else {
                level_id = "228";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "229";
            } else if (finalDays <= 7) {
                level_id = "230";
            } else {
                level_id = "231";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "232";
            } else if (finalDays <= 7) {
                level_id = "233";
            } else {
                level_id = "234";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "235";
            } else if (finalDays <= 7) {
                level_id = "236";
            } else {
                level_id = "237";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "238";
            } else if (finalDays <= 7) {
                level_id = "239";
            } else {
                level_id = "240";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "241";
            } else if (finalDays <= 7) {
                level_id = "242";
            } else {
                level_id = "243";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "244";
            } else if (finalDays <= 7) {
                level_id = "245";
            } else {
                level_id = "246";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "247";
            } else if (finalDays <= 7) {
                level_id = "248";
            } else {
                level_id = "249";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "250";
            } else if (finalDays <= 7) {
                level_id = "251";
            } else {
                level_id = "252";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "253";
            } else if (finalDays <= 7) {
                level_id = "254";
            } else {
                level_id = "255";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 1) {
            // Fat level 3 starts at 256 in this block.
            if (finalDays <= 3) {
                level_id = "256";
            } else if (finalDays <= 7) {
                level_id = "257";
            } else {
                level_id = "258";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "259";
            } else if (finalDays <= 7) {
                level_id = "260";
            } else {
                level_id = "261";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "262";
            } else if (finalDays <= 7) {
                level_id = "263";
            } else {
                level_id = "264";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "265";
            } else if (finalDays <= 7) {
                level_id = "266";
            } else {
                level_id = "267";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "268";
            } else if (finalDays <= 7) {
                level_id = "269";
            } else {
                level_id = "270";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "271";
            } else if (finalDays <= 7) {
                level_id = "272";
            } else {
                level_id = "273";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "274";
            } else if (finalDays <= 7) {
                level_id = "275";
            } else {
                level_id = "276";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "277";
            } else if (finalDays <= 7) {
                level_id = "278";
            } else {
                level_id = "279";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "280";
            } else if (finalDays <= 7) {
                level_id = "281";
            } else {
                level_id = "282";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "283";
            } else if (finalDays <= 7) {
                level_id = "284";
            } else {
                level_id = "285";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 1) {
            // Fat level 5 starts at 286 and ends at 300.
            if (finalDays <= 3) {
                level_id = "286";
            } else if (finalDays <= 7) {
                level_id = "287";
            } else {
                level_id = "288";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "289";
            } else if (finalDays <= 7) {
                level_id = "290";
            } else {
                level_id = "291";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "292";
            } else if (finalDays <= 7) {
                level_id = "293";
            } else {
                level_id = "294";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "295";
            } else if (finalDays <= 7) {
                level_id = "296";
            } else {
                level_id = "297";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "298";
            } else if (finalDays <= 7) {
                level_id = "299";
            } else {
                level_id = "300";
            }
        }
        return level_id;
    }

// Helpers that map body measurements to health ids and that build a trend comparison text against history.
    //查询数据库，这次的体检是否有历史,有历史说明这次体检有趋势，否则没有趋势
    public static ArrayList<WeightBean> trendChange(String unit, String uid, String date, float weight, float fat,
                                                    float quality, TextView tvHealth) {
        // historys stays null, and null is returned, when date is null or 13 characters or
        // shorter. Callers must tell that case apart from an empty list.
        ArrayList<WeightBean> historys = null;
        // The length check guards substring(11, 13), which reads characters 11 and 12 as an hour.
        // Non-digit characters there make Integer.parseInt throw NumberFormatException.
        if (date != null && date.length() > 13) {
            int time = Integer.parseInt(date.substring(11, 13));
            ULog.d("time", time + "");
            int measureTime = 1;
            // Hours 6 to 11 give 1, hours 12 to 17 give 2, and everything else, including 0 to 5
            // or an out-of-range value, gives 3. This value and the first 10 characters go to the
            // history query.
            if (time >= 6 && time < 12) {
                //上午
                measureTime = 1;
            } else if (time >= 12 && time < 18) {
                //下午
                measureTime = 2;
            } else {
                //晚上
                measureTime = 3;
            }
            //当天时间
            String mdate = date.substring(0, 10);
            /**
             * 查询数据库，得到的历史列表
             */
            historys = UtilsFat.queryHistoryByDate(uid, mdate, measureTime);
            // With no rows, nothing is written to tvHealth and the empty list is returned.
            if (historys.size() == 0) {
                //没有可对比的趋势
                ULog.i("UtilsHealth", "-----身体报告没有对比的趋势----");
            } else {
                ULog.i("UtilsHealth", "-----身体报告有对比的趋势----");
                //首先获取上一次检测时间
                String tdate = historys.get(0).getDate();
                String tweight = historys.get(0).getWeight();
                String tfat = historys.get(0).getFat();
                // The earlier row's date gets the same length guard. If it fails, tvHealth is left
                // unchanged even though history exists.
                if (tdate != null && tdate.length() > 13) {
                    int tmeasureTime = Integer.parseInt(tdate.substring(11, 13));
                    String tmeasureTimeStr = "";
                    // The time-of-day label is added only when TrendContrastHelp.isWithTime()
                    // returns true. Otherwise tmeasureTimeStr stays empty and the sentence leaves
                    // it out.
                    if (TrendContrastHelp.isWithTime()) {
                        if (tmeasureTime >= 6 && tmeasureTime < 12) {
                            //上午
                            tmeasureTimeStr = "上午";
                        } else if (tmeasureTime >= 12 && tmeasureTime < 18) {
                            //下午
                            tmeasureTimeStr = "下午";
                        } else {
                            //晚上
                            tmeasureTimeStr = "晚上";
                        }
                    }
                    //计算上一次体检时间与此次相比较天数
                    long daysTemp = UtilsData.CompareDate(mdate, tdate.substring(0, 10));
                    String strWeightLite = "";
                    float ff = 0.0f;
                    // equals is called on unit, so it must not be null. Only the exact,
                    // case-sensitive string LB takes the pound branch; any other unit is treated
                    // as kilograms.
                    if (unit.equals("LB")) {
                        // Both the current and the stored weight go through
                        // UtilsText.originalKgTolbOneNum before subtracting, so the difference is
                        // taken between the converted values.
                        ff = UtilsText.originalKgTolbOneNum(weight) - UtilsText.originalKgTolbOneNum(tweight);
                        if (ff > 0) {
                            strWeightLite = "体重上升" + String.format("%.1f", Math.abs(ff)) + "LB，";
                        } else if (ff < 0) {
                            strWeightLite = "体重下降" + String.format("%.1f", Math.abs(ff)) + "LB，";
                        } else {
                            strWeightLite = "体重没有变化，";
                        }
                    } else {
                        // The stored weight is a string and must parse as a float, or
                        // Float.parseFloat throws NumberFormatException.
                        ff = weight - Float.parseFloat(tweight);
                        // Exact float equality decides the no-change message. Example: 70.3 now
                        // against a stored 71.0 gives about -0.7, shown with one decimal as a drop
                        // of 0.7.
                        if (ff > 0) {
                            strWeightLite = "体重上升" + String.format("%.1f", Math.abs(ff)) + "kg，";
                        } else if (ff < 0) {
                            strWeightLite = "体重下降" + String.format("%.1f", Math.abs(ff)) + "kg，";
                        } else {
                            strWeightLite = "体重没有变化，";
                        }
                    }
                    // The stored fat value must also parse as a float. The difference is in the
                    // same units as the readings, printed with a percent sign.
                    float fff = (fat - Float.parseFloat(tfat));
                    String strFatLite = "";
                    if (fff > 0) {
                        // String.format uses the default locale, so the decimal separator follows
                        // the device setting. A nonzero change under 0.05 still takes the rise or
                        // drop wording but prints as 0.0.
                        strFatLite = "脂肪率上升" + String.format("%.1f", Math.abs(fff)) + "%。";
                    } else if (fff < 0) {
                        strFatLite = "脂肪率下降" + String.format("%.1f", Math.abs(fff)) + "%。";
                    } else {
                        strFatLite = "脂肪率没有变化。";
                    }

                    // Builds one sentence from the day gap, the earlier date as formatted by
                    // UtilsData.TryDate, the optional time-of-day label, and the weight and fat
                    // parts, replacing the view's text. Android views must be changed on the main
                    // thread, so this method must run there.
                    tvHealth.setText("与" + daysTemp + "天前(" + UtilsData.TryDate(tdate) + ")" + tmeasureTimeStr + "的测量相比，" + strWeightLite + strFatLite);
                }
            }
        }
        return historys;
    }

    //--------根据体重、体脂率、肌肉率等级和间隔天数返回编码-------
    private static String weightBigTop(long tdaysTemp, int nowWeightLeve, int nowFatLeve, int nowMousicLeve) {
        // Covers weight level 5, where the weight rose by more than 2.4, and returns codes 301 to
        // 375. The code is 300 + 15 × (fat level − 1) + 3 × (muscle level − 1) + bucket. Example:
        // fat 1, muscle 4, 1 day gives 300 + 0 + 9 + 1 = 310. The bucket edges match the other
        // helpers.
        String code = "";
        if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 1) {
            if (tdaysTemp <= 3) {
                code = "301";
            } else if (tdaysTemp <= 7) {
                code = "302";
            } else {
                code = "303";
            }
        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "304";
            } else if (tdaysTemp <= 7) {
                code = "305";
            } else {
                code = "306";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "307";
            } else if (tdaysTemp <= 7) {
                code = "308";
            } else {
                code = "309";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "310";
            } else if (tdaysTemp <= 7) {
                code = "311";
            } else {
                code = "312";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "313";
            } else if (tdaysTemp <= 7) {
                code = "314";
            } else {
                code = "315";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 1) {
            if (tdaysTemp <= 3) {
                code = "316";
            } else if (tdaysTemp <= 7) {
                code = "317";
            } else {
                code = "318";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "319";
            } else if (tdaysTemp <= 7) {
                code = "320";
            } else {
                code = "321";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "322";
            } else if (tdaysTemp <= 7) {
                code = "323";
            } else {
                code = "324";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "325";
            } else if (tdaysTemp <= 7) {
                code = "326";
            } else {
                code = "327";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "328";
            } else if (tdaysTemp <= 7) {
                code = "329";
            } else {
                code = "330";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 1) {
            // Fat level 3 starts at 331 in this block.
            if (tdaysTemp <= 3) {
                code = "331";
            } else if (tdaysTemp <= 7) {
                code = "332";
            } else {
                code = "333";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "334";
            } else if (tdaysTemp <= 7) {
                code = "335";
            } else {
                code = "336";
            }


        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "337";
            } else if (tdaysTemp <= 7) {
                code = "338";
            } else {
                code = "339";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "340";
            } else if (tdaysTemp <= 7) {
                code = "341";
            } else {
                code = "342";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "343";
            } else if (tdaysTemp <= 7) {
                code = "344";
            } else {
                code = "345";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 1) {
            if (tdaysTemp <= 3) {
                code = "346";
            } else if (tdaysTemp <= 7) {
                code = "347";
            } else {
                code = "348";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "349";
            } else if (tdaysTemp <= 7) {
                code = "350";
            } else {
                code = "351";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "352";
            } else if (tdaysTemp <= 7) {
                code = "353";
            } else {
                code = "354";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "355";
            } else if (tdaysTemp <= 7) {
                code = "356";
            } else {
                code = "357";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "358";
            } else if (tdaysTemp <= 7) {
                code = "359";
            } else {
                code = "360";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 1) {
            // Fat level 5 starts at 361 and ends at 375, the highest code any helper returns.
            if (tdaysTemp <= 3) {
                code = "361";
            } else if (tdaysTemp <= 7) {
                code = "362";
            } else {
                code = "363";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "364";
            } else if (tdaysTemp <= 7) {
                code = "365";
            } else {
                code = "366";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "367";
            } else if (tdaysTemp <= 7) {
                code = "368";
            } else {
                code = "369";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "370";
            } else if (tdaysTemp <= 7) {
                code = "371";
            } else {
                code = "372";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "373";
            } else if (tdaysTemp <= 7) {
                code = "374";
            } else {
                code = "375";
            }

        }
        return code;
    }

    //--------单体重体脂率肌肉率中间模块返回，目前总是返回空字符串-------
    public static String aSingleHealth(int nowWeightLeve, int nowFatLeve, int nowMousicLeve) {
        // Ignores all three levels and returns the empty string for every input.
        return "";
    }

    
    //获得体重，体脂肪，肌肉量的体检
    public static String getWfmLeve(Context context, String wState, String fState, String mState) {
        // Maps three state labels to a code from 1 to 48. The weight label
        // (measure_composition_weight_lean, _normal, _chubby, _obesity, in that order) picks a
        // block of 12. The fat label (measure_fat_pd, _bz, _pg, _g) picks a group of 3, and the
        // muscle label (measure_jrl_low, _standard, _on_high) the last step. With zero-based
        // positions the code is 12 × w + 3 × f + m + 1. Example: normal, pg, standard gives 12 + 6
        // + 1 + 1 = 20.
        String code = "";
        // Matching is exact string equality with the resource text in the current configuration. A
        // label only matches if it equals that text exactly. A null wState throws
        // NullPointerException at once, while a null fState or mState throws only when its
        // comparison is reached.
        if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_lean))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "1";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "2";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "3";
                }

            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "4";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "5";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "6";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "7";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "8";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "9";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "10";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "11";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "12";
                }
            }
        } else if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_normal))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "13";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "14";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "15";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "16";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "17";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "18";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "19";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "20";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "21";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "22";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "23";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "24";
                }
            }
        } else if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_chubby))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "25";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "26";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "27";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "28";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "29";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "30";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "31";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "32";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "33";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "34";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "35";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "36";
                }
            }
        } else if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_obesity))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "37";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "38";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "39";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "40";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "41";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "42";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "43";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "44";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "45";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "46";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "47";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "48";
                }
            }
        }
        // Stays empty when any of the three labels matches none of its expected resource strings.
        return code;
    }
}
