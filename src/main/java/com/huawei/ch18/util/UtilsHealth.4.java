package com.huawei.ch18.util;

/**
 * Tip texts grouped into arrays by field name, with no methods. The fields are public, static and
 * not final, so any code can replace an array or overwrite an entry, and every reader sees that
 * change. Array lengths run from one to six, so any index must be checked against the length of
 * that particular array.
 */
public class UtilsHealth {
    public static String[] strRzzfNanOldPartial = new String[]{
            "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。",
            "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"
    };
    public static String[] strRzzfNvInLow = new String[]{
            "控制热量摄入，但每天吸收热量不要低于800-1000卡路里。",
            "远离嘈杂环境，专心进餐，并细嚼慢咽，避免摄入过多热量。"
    };
    public static String[] strRzzfNvInNormal = new String[]{
            "养成细嚼慢咽的习惯，延长吃饭时间，选用小勺吃饭，便能较准确地感到饱的信息而控制食量，从而减少内脏脂肪",
            "扩胸调气 两手放松下垂，然后握空拳，屈肘抬起，提肩向后扩胸，最后放松还原，促进热量消耗，减少内脏脂肪堆积。"

    };
    /**
     * The first text ends with a space, so String.equals finds it unequal to the matching entry in
     * strRzzfNanOldPartial.
     */
    public static String[] strRzzfNvInPartial = new String[]{
            "每天饮水3000mL左右，加速身体的新陈代谢，有效帮助燃烧脂肪。 ",
            "适当运动，每天户外散步、慢跑30分钟，可消耗350大卡热量。"
    };
    /**
     * This array has one entry, so any index other than 0 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] strRzzftNvOldLow = new String[]{
            "远离嘈杂环境，专心进餐，并细嚼慢咽，避免摄入过多热量。"
    };
    public static String[] strRzzfNvOldNormal = new String[]{
            "少吃油炸食品或者腌制食品，以免摄食过多的脂肪和盐分，不利于减肥。",
            "适当运动可促进热量消耗，可坚持每天步行一个小时，步行速度不宜过快。"
    };
    public static String[] strRzzfNvOldPartial = new String[]{
            "即使减肥也要吃早餐，不吃早餐不但不能减肥，反而容易引起肥胖，甚至影响健康。",
            "每天交替快慢走，先用10分钟走完1100米，再用10分钟，走完1200米，可大幅度消耗身体热量。"
    };
    public static String[] strJrlNanInLow = new String[]{
            "增加运动量的同时需保证营养和热量摄入，推荐食物：糙米饭、全麦面包、粗粮麦片等粗粮谷物，南瓜、胡萝卜、圆生菜、西兰花等蔬菜。",
            "保证适量肌肉锻练，如常做游泳、跳跃、登山等运动，避免肌肉含量降低。",
            "如果你是在健身房里，你可以选择一个20kg的腿举来循序渐近，慢慢增加自己的运动基础。",
            "采用一定的力量训练锻炼全身肌肉，仰卧起坐锻炼腹肌，哑铃来锻炼手臂，引体向上锻炼背部，注意根据自身状况选择合适的锻炼时长和强度。",
            "石磨姿势运动：坐在垫子上，双腿伸直，双臂伸直，双手交叉，双臂伸直，放置在肚脐高度。上半身前倾，向左侧画圆，呼气回到原位。",
            "重点锻炼平时较少用到的肌肉，即使感到全身肌肉酸痛，也不要放弃，如脑力劳动者可适当拧重物、举重。"
    };
    public static String[] strJrlNanInNormal = new String[]{
            "保持均衡饮食，摄取多元化食物，谷物、蔬菜和水果、鱼肉、蛋类、乳制品和水分",
            "常做养生呼吸，吸气时肚子鼓起，呼气时肚子缩紧，促进血液循环和增加食欲。",
            "避免固定吃类似的食物，应时常变换，从而获得不同的营养素，并提高肠胃的消化效果，维持正常的体重。"
    };
    public static String[] strJrlNanInPartial = new String[]{
            "运动完后用手去拍拍肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。"
    };

    public static String[] strJrlNanOldLow = new String[]{
            "加大运动量的同时多食用糙米饭、全麦面包、等粗粮谷物，南瓜、胡萝卜、西兰花等蔬菜水果，保障摄入充分热量。",
            "多进行全身性运动锻炼多处肌肉，如每周打乒乓球2次，每次60分钟左右或每周慢跑3次，每次30分钟左右。",
            "可以采用做一些简单的肢体锻炼，如静力半蹲，每组5分钟，多做几组。"

    };
    public static String[] strJrlNanOldNormal = new String[]{
            "每天早晨到山脚或公园等空气较清新的地方进行一个小时的晨练。"
    };
    /**
     * The first and third entries are the same texts as the two in strJrlNanInPartial.
     */
    public static String[] strJrlNanOldPartial = new String[]{
            "运动完后用手去拍拍肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "平时可多做些鹅卵石摩脚疗法，促进血液循环，防止肌肉累积。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。"

    };
    public static String[] strJrlNvInLow = new String[]{
            "增加运动量的同时需保证营养和热量摄入，多补充优质蛋白质食品，如脂肪含量少的肉类、低脂牛奶、豆腐等。",
            "伸展大小腿和臀部的中医养生方法，臀部坐沙发前沿，双脚膝盖打直，腹部尽量往大腿贴，停顿10秒。"

    };
    public static String[] strJrlNvInNormal = new String[]{
            "根据自身的底子进行适当的力量练习，平板支撑每天40-60分钟。"
    };
    public static String[] strJrlNvInPartial = new String[]{
            "运动完后用手去拍拍肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "洗完澡后用手去拍拍肌肉让他放松，多拍打手臂、小腿等部位，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "睡前洗净双手，轻轻拍打手臂、小腿等多处肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "精油按摩法：在大腿或者小腹均匀的涂抹上精油后就要用手进行按摩，双手顺着淋巴循环的方向开始慢慢摩擦，等按摩到皮肤发热。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。"
    };
    public static String[] strJrlNvOldLow = new String[]{
            "增加运动量的同时需保证营养和热量摄入，多补充优质蛋白质食品，如脂肪含量少的肉类、低脂牛奶、豆腐等。",
            "多进行全身性运动锻炼多处肌肉，如每周打乒乓球2次，每次60分钟左右或每周慢跑3次，每次30分钟左右。",
            "可以采用做一些简单的肢体锻炼，如静力半蹲，每组5分钟，多做几组。"
    };
    /**
     * The trailing comma adds no element, so this array still has one entry. The leading space is
     * part of the text.
     */
    public static String[] strJrlNvOldNormal = new String[]{
            " 适当地进行一些不激烈的体育运动，如踢毽子，来活动腰腿。",
    };
}
