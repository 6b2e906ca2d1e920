package com.huawei.ch18.util;

/**
 * Static tables of health-advice text arrays for different diet, exercise and lifestyle topics.
 */
public class UtilsHealth {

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
      * Like the two arrays above it, this falls under the 男 少 heading. It holds a single entry, so
      * 0 is its only valid index.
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
      * This holds the same three strings, in the same order, as strSfNanInNormal. The two are
      * separate arrays, so a wording change in one does not reach the other and must be made in
      * both.
      */
     public static String[] strSfNanOldNormal={
             "可多食用芦荟、黄瓜、西兰花、莴苣、芹菜、西红柿等蔬菜，补充水分。",
             "平时多喝水，不要等到口渴才喝水，水要一口一口地经常喝，每天总量在3200ml左右。",
             "每天清晨早餐之前，空腹慢慢喝下一天中的第一杯水，分量约为300ml为最佳，可在水中加入蜂蜜。",
     };

     /**
      * This holds two entries, so its valid indexes are 0 and 1. Like every table here, it is
      * public, static and not final. Any class can reassign it or overwrite its elements, and
      * every later reader sees that change.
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
}
