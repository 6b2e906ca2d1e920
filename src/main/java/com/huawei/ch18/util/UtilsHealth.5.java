package com.huawei.ch18.util;

/**
 * Static string arrays with health advice text, split by topic and group.
 */
public class UtilsHealth {

    /**
     * Every field here is public, static and non-final, so any class can replace an array or
     * overwrite its entries, and all readers then see the change. Arrays run from one to six
     * entries, so callers should index within each array's own length.
     */
    public static String[] strJrlNvOldPartial = new String[]{
            "睡前洗净双手，轻轻拍打多处肌肉让他放松，减少体内堆积的乳酸废物，缓解乳酸产物对肌肉细胞的刺激。",
            "捶打背部：方法是两脚自然开立，两手半握拳由下向上，同时捶击腰背部，手法轻柔、不可用力过大，两拳再由上到下捶击10次。",
            "休闲时可进行自我推拿，用中指端放在百会穴，两拇指端分别按在率谷穴(耳尖直上二横指处)，双手同时作前后的揉动。",
            "引血下行分别用左右手拇指按揉左右小腿足三里穴，旋一周为一拍，共32拍。"};
    public static String[] strGlNanInLow = new String[]{
            "补充钙质，酸奶也是一类非常好的补钙食品，多晒晒太阳补充维生素D。",
            "保证每天户外活动1~2小时，增加了日照时间，使维生素D来源充足，有助于骨矿物质的累积。",
            "多进行攀岩、登山等运动， 强健身体，促进钙质吸收。",
            "以下运动不适合骨量偏低者：动力型腹部运动；过度的身体屈曲弯腰运动；突然爆发的高强度举重运动。"};
    /**
     * Same text as the arrays at 28, 40 and 50, but each is a separate array, so a text edit has
     * to be repeated in all four.
     */
    public static String[] strGlNanInNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    /**
     * Single-entry array, so only index 0 is valid.
     */
    public static String[] strGlNanInPartial = new String[]{
            "暂时不用额外补充钙质，可多进行健康体检，了解体内骨量情况，做到科学补钙。"};
    public static String[] strGlNanOldLow = new String[]{
            "服用钙片或含钙食物，如鸡蛋、牛奶、虾蟹等，适当晒晒太阳，或加服维生素D，并避免与磷酸、草酸等一起服用。",
            "如果你喜欢球类运动，尽量选择“小球”，如乒乓球、羽毛球等，但也不要时间过长，避免运动损伤导致钙质流失。",
            "选择安静、清洁、地面平整的地方练习伸展运动，时间的选择上建议上午8--10点或者下午3--5点，幅度不宜过大。"};
    public static String[] strGlNanOldNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    public static String[] strGlNanOldPartial = new String[]{
            "虽然老年人钙质容易流失，但是不可盲目补钙，需多进行健康体检从而有依据判断是否需要进补。"};
    /**
     * Reuses some lines from the arrays at 14 and 45 word for word; edit each copy when changing
     * shared advice.
     */
    public static String[] strGlNvInLow = new String[]{
            "每天喝牛奶200ml,适当晒晒太阳，或加服维生素D。",
            "常用的补钙产品吸收度一般都较高，同时搭配维生素D，矿物质镁、锌、钾等，效果会更好。",
            "多进行攀岩、登山等运动， 强健身体，促进钙质吸收。",
            "以下运动不适合骨量偏低者：动力型腹部运动；过度的身体屈曲弯腰运动；突然爆发的高强度举重运动。",
            "选择安静、清洁、地面平整的地方练习伸展运动，时间的选择上建议上午8--10点或者下午3--5点，幅度不宜过大。",
            "每天扶着墙做后踢腿侧踢腿，左右各做几组，15个一组，睡觉前趴在床上后踢腿，躺在床上，把腿放在墙上20分钟。"};
    public static String[] strGlNvInNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    public static String[] strGlNvInPartial = new String[]{
            "暂时不用额外补充钙质，可多进行健康体检，了解体内骨量情况，做到科学补钙。"};
    public static String[] strGlNvOldLow = new String[]{
            "喝牛奶或补充钙片，同时补充胶原蛋白，它是骨基质的主要成分，可多食用各种鱼类、猪皮、鸡爪等食物。",
            "如果你喜欢球类运动，尽量选择“小球”，如乒乓球、羽毛球等，但也不要时间过长，避免运动损伤导致钙质流失。",
            "选择安静、清洁、地面平整的地方练习伸展运动，时间的选择上建议上午8--10点或者下午3--5点，幅度不宜过大。",
            "做一些柔韧性的运动，比如伸伸胳膊，扭扭腰保持身体的柔韧性，运动自如。"};
    public static String[] strGlNvOldNormal = new String[]{
            "饮食一定要营养全面，肉类和蔬菜齐全，不挑食，除了奶制品外，还可食用其他良好钙剂的来源。",
            "保持正常的体重，适当体重对骨量有保护作用，工作、学习、劳动的时间应有规律，三餐分配要合理。"};
    public static String[] strGlNvOldPartial = new String[]{
            "虽然老年人钙质容易流失，但是不可盲目补钙，需多进行健康体检从而有依据判断是否需要进补。"};
    public static String[] strDbzNanInLow = new String[]{
            "牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。",
            "建议每个人每天摄入蛋白质需要达到78克。蛋白质的缺乏容易引起代谢率下降，营养不良、体质量下降等。"};
    public static String[] strDbzNanInNormal = new String[]{
            "每天都应摄取适量优质蛋白质，可多食用瘦肉（猪肉、牛肉等）、低脂牛奶等。",
            "牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。"};
    public static String[] strDbzNanInPartial = new String[]{
            "不能盲目补充蛋白质，要适量，什么事情都会物极必反，蛋白质进食过多会增大肾脏的负担，对身体反而不好。"};
    public static String[] strDbzNanOldLow = new String[]{
            "食用大豆蛋白粉、奶酪、脱脂奶粉、豆腐及豆制品，适量食用一些肉、禽、蛋、贝类、鱼、虾等高蛋白类食物。",
            "核桃、花生等坚果类的食物，不仅含有丰富的蛋白质和不饱和脂肪酸，还含有可以抑制人体直接吸收脂肪的亚油酸和亚酸。"};
    /**
     * Same text as the array at 58; keep the two in step.
     */
    public static String[] strDbzNanOldNormal = new String[]{
            "每天都应摄取适量优质蛋白质，可多食用瘦肉（猪肉、牛肉等）、低脂牛奶等。",
            "牛奶中蛋白质的含量还是非常可观的，远离碳酸、含糖饮料，少喝咖啡，戒除烟与酒。"};

}
