package com.huawei.ch18.util;

// Static tables of health advice strings for weight and body-fat guidance.
public class UtilsHealth {
    private static final String TAG = "UtilsHealth";
    /**
     * Public, static and not final: any code can replace these arrays or edit entries, and the
     * change is seen by every later reader. Weight tables span Nan/Nv × In/Old ×
     * Low/Normal/Partial/Fat.
     */
    public static String[] strWeightNanInLow = new String[]{"适当补充高脂肪、高蛋白的食物，睡眠和运动都要充足，建议晚上不熬夜，早餐是一天中摄取营养成分最重要的一餐，不可忽视。", "可以每日固定维持一定的运动量，每次锻炼约20分钟，改善胃口，增加食欲。"};
    public static String[] strWeightNanInNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    public static String[] strWeightNanInPartial = new String[]{"每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ", "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};
    public static String[] strWeightNanInFat = new String[]{" 多食用筱麦、芝麻及各种豆类，因其含有丰富的膳食纤维，可以减少热量的吸收，从而控制体重。", "坚持有氧运动，如爬山，每分钟心跳120下，持续10分钟，运动量达到燃烧脂肪效果，消耗至少500千卡热量。"};
    public static String[] strWeightNanOldLow = new String[]{"饮食需要有规律，增加油脂和糖类的摄入量，避免饥一顿饱一顿。", "每日步行1小时，速度力求每分钟100步左右，一天总量达6000步左右，促进消化，增加食欲。"};
    /**
     * The Normal tables hold separate arrays with near-identical text, so editing one leaves the
     * others unchanged.
     */
    public static String[] strWeightNanOldNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分。", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    public static String[] strWeightNanOldPartial = new String[]{"每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。", "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};
    /**
     * Table lengths range from one to five entries, so callers picking an entry by index must
     * bound it by each table's own length.
     */
    public static String[] strWeightNanOldFat = new String[]{"坚持有氧运动，如爬山，每分钟心跳120下，持续10分钟，运动量达到燃烧脂肪效果，消耗至少500千卡热量。"};
    public static String[] strWeightNvInLow = new String[]{"劳逸结合，避免因压力过大而造成内分泌系统的紊乱，进而影响食欲，会加重消瘦。", "坚持适量运动可以强壮体格，可每周跳健美操2次，每次60分钟可每周做瑜伽两次，每次60分钟。"};
    public static String[] strWeightNvInNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分。", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    public static String[] strWeightNvInPartial = new String[]{"每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ", "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"};
    public static String[] strWeightNvInFat = new String[]{"少食高脂肪肉类，可用瘦肉代替五花肉，从而减少热量摄入，控制体重。", "每周可以打羽毛球2次，每次60分钟左右，能够消耗大量热量。", "每周瑜伽两次，每次60分钟，能够消耗大量热量。"};
    public static String[] strWeightNvOldLow = new String[]{"饮食上注意膳食平衡，营养搭配合理，肉类和蔬菜齐全，多食用蛋、奶和新鲜水果。", "每日维持一定的运动量，提高食欲，可练习养生操，动作幅度不宜过大，保证身体舒展即可。"};
    public static String[] strWeightNvOldNormal = new String[]{"保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分。", "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。", "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"};
    public static String[] strWeightNvOldPartial = new String[]{"即使减肥也要吃早餐，不吃早餐不但不能减肥，反而容易引起肥胖，甚至影响健康。", "每天交替快慢走，先用10分钟走完1100米，再用10分钟，走完1200米，可大幅度消耗身体热量。"};
    public static String[] strWeightNvOldFat = new String[]{" 限制食用高脂肪的食物，因为1g脂肪含有的热量是1g蛋白质和碳水化合物的2倍。", "减肥最佳时间段为上午9点到晚上7点，餐后2小时可进行散步，以感觉稍稍有些出汗的速度，运动时间1小时以上。"};
    /**
     * Holds one entry, so any index other than 0 is out of bounds.
     */
    public static String[] strfatNanInLow = new String[]{"建议食用浓缩的蛋白质与高热量食物，如重乳酪蛋糕、小西点、小蛋糕等等，少量多餐。"};
    public static String[] strfatNanInNormal = new String[]{"坚持一日三餐，按时按量，并每顿饭吃到八成饱，从而维持标准体重。", "每天11点到12点间应准备休息，睡眠充足使身体机能维持活力状态，新陈代谢正常，从而维持稳定体重。", "人体每天需要至少800毫升以上的水分，促进身体代谢，排出体内废物，从而保持稳定体重。"};
    /**
     * Five entries, the largest table here.
     */
    public static String[] strfatNanInPartial = new String[]{"多食富含膳食纤维的食品，可降低人体对于热量的吸收，从而减少热量的摄入。 ", "控制高脂饮食，可食用鸡肉、香菇、水果等高蛋白低脂肪食品，减少热量的摄入。", "可选择中医食疗瘦身方法，如白扁豆薏米粥，即将白扁豆100g与薏米150g一起加水熬粥。", "足底按摩对于控制食欲十分有效，可每天进行30分钟的足底按摩。", "列出登山计划，每周登山1~2次，或每周骑自行车3次，每次30分钟。"};
    public static String[] strfatNanInFat = new String[]{" 早上起来，先喝150ml淡盐水，唤醒肠胃，有助于降低脂肪含量 。", "可适量食用山楂，山楂内含有解脂酶可以让脂肪快速地分解消耗，促进胃液的分泌数量和增加胃部酶素的消化功能。", "每天坚持锻炼，每天做2组仰卧起坐，每组15个，可大量消耗热量。"};
}
