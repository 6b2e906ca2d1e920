package com.huawei.ch18.util;

/**
 * Advice text tables, one public array per name. As initialised, each array holds one to three
 * entries, so index 0 always exists but a fixed index above 0 does not exist in every array.
 */
public class UtilsHealth {
    public static String[] strSfNvInNormal = {
            "可多食用芦荟、黄瓜、西兰花、莴苣、芹菜、西红柿等蔬菜，补充水分。",
            "平时多喝水，不要等到口渴才喝水，水要一口一口地经常喝，每天总量在3200ml左右。",
            "每天清晨早餐之前，空腹慢慢喝下一天中的第一杯水，分量约为300ml为最佳，可在水中加入蜂蜜。"
    };



    public static String[] strSfNvInPartial = {
            "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
            "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};



    /**
     * The trailing comma adds no element, so this array holds one entry. The same holds for the
     * other arrays that end in a comma.
     */
    public static String[] strSfNvOldLow = {
            " 可选择中医养生食疗方法，如莲藕山药排骨汤，即采用莲藕100g，山药100g，排骨100g，加水炖汤食用，可滋阴保养身体。",


    };
    /**
     * Same text as strSfNvInNormal but a separate array, so an edit to one must be repeated in the
     * other.
     */
    public static String[] strSfNvOldNormal =
            {
                    "可多食用芦荟、黄瓜、西兰花、莴苣、芹菜、西红柿等蔬菜，补充水分。",
                    "平时多喝水，不要等到口渴才喝水，水要一口一口地经常喝，每天总量在3200ml左右。",
                    "每天清晨早餐之前，空腹慢慢喝下一天中的第一杯水，分量约为300ml为最佳，可在水中加入蜂蜜。"
            };

    public static String[] strSfNvOldPartial = {"进补补中益气类的食物，比如山药，鱼肉，香菇等，调节身体机能。 "};



    public static String[] strJcdxNanInLow = {
            "环境温度低时会使基础代谢变慢，可进入一个温度适宜的场所，并增加饮食。",
            "每周做两次15分钟的举重练习就能使代谢率恢复到从前。肌肉所消耗的卡路里是等量脂肪的9倍。"  };
    /**
     * The same sentence is also in strJcdxNanOldNormal, strJcdxNvInNormal and strJcdxNvOldNormal,
     * each its own array.
     */
    public static String[] strJcdxNanInNormal = {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"
    };
    public static String[] strJcdxNanInPartial =
            {

                    "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
                    "饮食摄入量高容易造成基础代谢增加，可常吃粗杂粮和薯类替代主食，如燕麦、荞麦、薏仁、马铃薯等。",
                    "肌肉量增多会使基础代谢增加，平时可适当减少力量性运动，多做舒缓的运动，如睡觉前打打太极拳或做做体操。"
            };



    public static String[] strJcdxNanOldLow = {
            "年龄增加会使基础代谢率下降，无需过多担心，保持良好心态，并增加饮食。",
            "坚持有氧运动，可每天跳交谊舞、广场舞30分钟，促进基础代谢。",
            "休息时左腿盘放在右膝上，用右手手掌搓擦涌泉穴36次，再将右腿平放在左膝上，用手掌搓擦完毕。"

    };
    public static String[] strJcdxNanOldNormal =
            {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"

            };
    public static String[] strJcdxNanOldPartial =
            {
                    "饮食摄入量高容易造成基础代谢率增加，多食用燕麦、玉米等健康食物，避免摄入高糖、高脂肪、高热量食物。",
                    "要避免像举杠铃，俯卧撑之类的锻炼肌肉的运动，因为肌肉量增多会使基础代谢增加。"  };



    public static String[] strJcdxNvInLow = {
            "不要过分追求苗条身材，切忌过度节食，防止精神状态不佳，影响身体机能，使基础代谢变缓。",
            "你每5分钟的慢跑中插入一个30秒的全速疾跑，或在你单调的走路练习中加入一个1分钟的倾斜式走步，可增加基础代谢率。"};
    public static String[] strJcdxNvInNormal = {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"};
    public static String[] strJcdxNvInPartial = {"压力增大容易造成基础代谢率增加，建议要掌握好对情绪的调节，注意劳逸结合，争取多休息，不适宜重体力劳动。",
            "伸展大小腿和臀部减少肌肉从而降低基础代谢，臀部坐沙发前沿，双脚膝盖打直，身体、腹部尽量往大腿贴，停顿10至15秒。"  };

    public static String[] strJcdxNvOldLow =
            {"建议多吃菌类如灵芝、黑木耳、白木耳、香菇等，补气血，保持良好精神状态，促进基础代谢。",
                    "选择一些身体负担小且容易学的有氧运动进行锻炼，例如散步，促进基础代谢。",
                    "休息时左腿盘放在右膝上，用右手手掌搓擦涌泉穴36次，再将右腿平放在左膝上，用手掌搓擦完毕。"

            };
    public static String[] strJcdxNvOldNormal = {"营养均衡才能维持身体正常机能，维持正常基础代谢，所以早餐一定要吃好，午餐要吃饱，晚餐要吃少。"};



    public static String[] strJcdxNvOldPartial =
            {
                    "压力增大容易造成基础代谢率增加，多听一些曲调优美柔软的乐曲，少听快节奏的乐曲。",
                    "泡脚的水温不宜过高，高温会使基础代谢增加，并且睡前不要饮酒避免过于兴奋。",
                    " 肌肉量增多会使基础代谢增加，平时可适当减少力量性运动，多做舒缓的运动，如睡觉前打打太极拳。"  };



    public static String[] strRzzfNanInLow = {"晚餐宜安排在睡觉前3个小时，并且尽量少吃夜宵，避免摄入过多热量以及热量未及时消耗。",
            "核桃、花生等坚果类的食物，不仅含有丰富的蛋白质和不饱和脂肪酸，还含有可以抑制人体直接吸收脂肪的亚油酸和亚酸。"};



    public static String[] strRzzfNanInNormal = {"做一些有氧运动，游泳、慢跑和快步走这几项运动对于减掉内脏脂肪效果显著。",
            "快步走可以提升体内脂肪的激素含量，所消耗掉的内脏脂肪比慢走要多47%。每次运动至少要45分钟。",
            "每天保持8小时睡眠，睡眠越少，食欲越亢奋，并多食富含膳食纤维的食品，降低人体对于热量的吸收，从而减少内脏脂肪堆积。"};



    /**
     * Same two entries as strSfNvInPartial, and the first one also appears in strJcdxNanInPartial.
     * Edits do not carry across.
     */
    public static String[] strRzzfNanInPartial =
            {
                    "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
                    "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"  };

    public static String[] strRzzftNanOldLow =
            {"保持充足的睡眠，使身体机能健康运转，提高代谢，促进热量消耗。",

            };
    public static String[] strRzzfNanOldNormal = {"适当运动可促进热量消耗，可坚持每天步行一个小时，步行速度不宜过快。",

    };
}
