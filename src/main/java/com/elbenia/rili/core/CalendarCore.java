/*
 * Computes Chinese calendar facts for a DateTime and writes the readings shown in the app.
 * pillars() is the hub: from a day count since the lunar epoch and the sun's longitude, it turns a
 * date into eight indices (stem and branch of year, month, day and hour). Nearly every public
 * method reads those indices into the text tables. lunar() walks LUNAR_INFO to get the lunar date,
 * and officer() combines the day branch with the solar month to get 建除. The class keeps no mutable
 * state of its own; everything else is constant tables.
 */
package com.elbenia.rili.core;

import com.elbenia.rili.bean.DateTime;

import java.util.Locale;

/**
 * The Chinese calendar: the lunar date, the four pillars (干支 of year, month, day and hour), the
 * five elements, the 12 day officers (建除), and the readings built from them.
 * <p>
 * The fields of a DateTime are taken as Beijing time. The 干支 year starts at 立春 and each 干支
 * month at its 节; both come from the sun's apparent longitude at the moment (a low precision
 * formula, good to about a quarter of an hour). The lunar date comes from the table of lunar
 * years 1900-2100; dates outside it are clamped to its ends.
 */
public class CalendarCore {
    /**
     * Indices into STEMS and BRANCHES are 0-based throughout: stem 0 is 甲 and branch 0 is 子. A
     * stem's element is stem / 2, because each element owns two consecutive stems in ELEMENTS
     * order.
     */
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String ELEMENTS = "木火土金水";
    /** The element (index into ELEMENTS) of each branch. */
    private static final int[] BRANCH_ELEMENTS = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    /**
     * Officer index 0 is 建; officer() counts how far the day branch lies past the month branch.
     */
    private static final String OFFICERS = "建除满平定执破危成收开闭";
    /**
     * The eight directions run clockwise from north; getLocation indexes this array through
     * JOY_DIRECTIONS and through its own table by element.
     */
    private static final String[] DIRECTIONS = {"正北位", "东北位", "正东位", "东南位", "正南位", "西南位", "正西位", "西北位"};
    /** The 喜神 direction (index into DIRECTIONS) by day stem: 甲己 东北, 乙庚 西北, 丙辛 西南, 丁壬 正南, 戊癸 东南. */
    private static final int[] JOY_DIRECTIONS = {1, 7, 5, 4, 3};
    /** The 纳音 of each pair of the sixty 干支, 甲子乙丑 first. */
    private static final String NAYIN = "海中金炉中火大林木路旁土剑锋金山头火涧下水城头土白蜡金杨柳木"
            + "泉中水屋上土霹雳火松柏木长流水沙中金山下火平地木壁上土金箔金"
            + "覆灯火天河水大驿土钗钏金桑柘木大溪水沙中土天上火石榴木大海水";
    /** The 28 mansions with their 七曜 and animal, 角 first; 七曜 and 四象 follow from the position. */
    private static final String MANSIONS = "角木蛟亢金龙氐土貉房日兔心月狐尾火虎箕水豹斗木獬牛金牛女土蝠虚日鼠危月燕室火猪壁水貐"
            + "奎木狼娄金狗胃土雉昴日鸡毕月乌觜火猴参水猿井木犴鬼金羊柳土獐星日马张月鹿翼火蛇轸水蚓";
    /**
     * Ordered 东 北 西 南 to match MANSIONS in blocks of seven, so mansion index / 7 picks the
     * quarter.
     */
    private static final String[] QUARTERS = {"东方青龙", "北方玄武", "西方白虎", "南方朱雀"};
    /**
     * Indexed by lunar month minus one, so month 11 is 冬 and month 12 is 腊.
     */
    private static final String LUNAR_MONTHS = "正二三四五六七八九十冬腊";
    private static final String[] DAY_TENS = {"初", "十", "廿"};
    /**
     * Indexed by day % 10; position 0 is never read, because lunarText spells days 10, 20 and 30
     * whole.
     */
    private static final String DIGITS = "十一二三四五六七八九";
    /**
     * Returned by every birth-based reading when birth is null.
     */
    private static final String NO_BIRTH = "请先填写出生时间。";

    /**
     * The lunar years 1900-2100: bits 15..4 say whether months 1..12 have 30 days, the low 4 bits
     * are the leap month (0 for none) and bit 16 whether that leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /** The events of the good-day screen, in the order of its eventType. */
    public static final String[] EVENT_ALIASES = {"聚会", "开张", "搬迁", "置业", "面试", "祈福", "交易", "理发", "动土",
            "谈生意", "结婚", "表白", "签约", "购物", "博彩", "约么", "学习", "和好", "就医", "约会", "旅行"};

    /**
     * The officers on which each event of EVENT_ALIASES is good:
     * 聚会/购物/博彩/约么 满成开平定; 开张/交易/谈生意/签约 成开满定; 搬迁 成开定满; 置业 成开定收;
     * 面试/学习 成开执定; 祈福 成开平; 理发 除; 动土 成开定; 结婚/表白/和好/约会 成定开满;
     * 就医 除破; 旅行 成开满执. A day whose branch clashes (六冲) the year's branch (岁破) is good
     * for nothing.
     */
    private static final String[] EVENT_OFFICERS = {"满成开平定", "成开满定", "成开定满", "成开定收", "成开执定", "成开平",
            "成开满定", "除", "成开定", "成开满定", "成定开满", "成定开满", "成开满定", "满成开平定", "满成开平定",
            "满成开平定", "成开执定", "成定开满", "除破", "成定开满", "成开满执"};

    // Texts by element (木火土金水).
    private static final String[] ELEMENT_CHARACTER = {"仁厚正直，积极向上，富有同情心", "热情开朗，礼貌周到，做事雷厉风行",
            "诚实稳重，包容守信，给人安全感", "果断刚毅，重义气，讲原则", "聪明机智，善于变通，富有想象力"};
    /**
     * Like ELEMENT_CHARACTER, these element tables are indexed in ELEMENTS order, read at the day
     * master p[4] / 2 or, for ELEMENT_STRONG, at the most counted element.
     */
    private static final String[] ELEMENT_GOOD = {"有上进心，乐于助人", "感染力强，敢于表达", "可靠踏实，善于协调",
            "执行力强，是非分明", "思维敏捷，适应力强"};
    private static final String[] ELEMENT_BAD = {"有时固执，容易意气用事", "脾气急躁，容易冲动", "有时保守，反应偏慢",
            "言语锋利，容易得罪人", "心思多变，缺乏恒心"};
    private static final String[] ELEMENT_STRONG = {"木旺者仁慈正直，但也容易固执", "火旺者热情急躁，行动力强",
            "土旺者厚重守信，但略显保守", "金旺者果断刚毅，但言语易伤人", "水旺者聪明灵活，但心思易变"};
    /**
     * ORGANS, COLORS and REGIONS follow the same element order; COLORS and REGIONS are read at the
     * weakest element in getSecondAnalysis.
     */
    private static final String[] ORGANS = {"肝胆", "心脏与血液循环", "脾胃", "肺与呼吸道", "肾与泌尿系统"};
    private static final String[] COLORS = {"绿色", "红色", "黄色", "白色", "黑色或蓝色"};
    private static final String[] REGIONS = {"东方", "南方", "中部", "西方", "北方"};
    /**
     * Indexed by the element character that ends a 纳音 name, found through ELEMENTS.indexOf.
     */
    private static final String[] NAYIN_TEXTS = {"命带木气，生机勃勃，富有成长力", "命带火气，光明热烈，行事积极",
            "命带土气，厚重踏实，能守家业", "命带金气，外刚内坚，重信守诺", "命带水气，智慧灵动，善于交际"};
    /** By the season's element relative to the day master, as in relation(). */
    private static final String[] SEASON_TEXTS = {"当令之气与日主相同，自身能量充足，宜发挥所长",
            "日主之气泄于季节，才华外露，需注意劳逸结合", "日主克季节之气，财来有路，但须量力而行",
            "季节之气克制日主，早年多磨炼，越挫越勇", "季节之气生扶日主，得天时之助，做事事半功倍"};

    /**
     * One entry per stem, 甲 first, read at the day stem.
     */
    private static final String[] STEM_IMAGES = {"如参天大树，正直向上，有领袖气质", "如花草藤萝，柔韧灵活，善于变通",
            "如太阳，热情开朗，乐于照亮他人", "如灯烛，温暖细腻，心思缜密", "如高山城墙，稳重可靠，重诺守信",
            "如田园沃土，包容谦和，善于成就他人", "如刀剑钢铁，刚毅果断，讲义气", "如珠玉首饰，精致敏感，重视体面",
            "如江河大海，胸怀宽广，聪明好动", "如雨露，温润细腻，富于想象"};

    // Texts by year animal (鼠 first).
    private static final String[] ANIMAL_TRAITS = {"机灵敏捷，善于把握机会", "踏实勤恳，耐力过人", "勇敢自信，富有魄力",
            "温和细腻，人缘良好", "志向远大，精力充沛", "冷静睿智，洞察力强", "热情奔放，崇尚自由", "温柔善良，富有艺术气质",
            "聪明活泼，点子多", "勤奋认真，注重细节", "忠诚正直，富有责任感", "真诚宽厚，乐天知足"};
    private static final String[] ANIMAL_GOOD = {"反应快，善于理财", "做事有始有终，值得信赖", "敢作敢当，有领导力",
            "善解人意，处事圆融", "有远见，敢于担当大任", "思虑周全，善于谋划", "行动力强，乐观开朗", "有同情心，审美出众",
            "学习能力强，应变灵活", "条理分明，守时守信", "讲义气，为朋友两肋插刀", "心地善良，待人大方"};
    private static final String[] ANIMAL_BAD = {"有时过于计较得失", "有时固执己见，不善变通", "有时冲动好胜",
            "有时优柔寡断", "有时自负，听不进意见", "有时多疑，不轻易信人", "有时缺乏耐心，三分钟热度",
            "有时依赖心强，容易多愁善感", "有时心浮气躁，难以专注", "有时挑剔，爱钻牛角尖", "有时过于较真，容易焦虑",
            "有时懒散，缺乏防人之心"};

    // Texts of the day, by officer (建 first).
    private static final String[] OFFICER_GOOD = {"出行、上任、拜访、求职", "扫除、沐浴、理发、求医", "祭祀、开市、交易、聚会",
            "祈福、修饰、平整道路、会友", "嫁娶、签约、置业、纳财", "立约、学习、种植、捕捉", "求医、拆除旧物、破除旧习",
            "安床、祭祀、静修", "开市、嫁娶、入学、签约、搬迁", "收账、纳财、购物、储藏", "开张、求职、入学、出行、结婚",
            "收藏、修补、静养"};
    /**
     * OFFICER_GOOD and OFFICER_BAD are indexed by officer, 建 first, like OFFICER_SCORES.
     */
    private static final String[] OFFICER_BAD = {"动土、开仓、诉讼", "嫁娶、远行、签约", "服药、上任、栽种", "开渠、嫁娶、争执",
            "诉讼、出行、打官司", "开市、搬家、远行", "嫁娶、开市、签约、出行", "登高、冒险、远行", "诉讼、争执",
            "放债、出行、开张", "安葬、动土、争吵", "开市、出行、求医"};
    /** The score of each officer in the day's luck. */
    private static final int[] OFFICER_SCORES = {0, 0, 1, 0, 1, 0, -2, -1, 2, 0, 1, -1};
    /** The score of the day stem's element by relation() to the day master. */
    private static final int[] RELATION_SCORES = {0, 1, 1, -1, 2};
    /**
     * VERDICTS and OVERALL are indexed by level(): 0 is the best day and 3 the worst.
     */
    private static final String[] VERDICTS = {"大吉", "小吉", "平稳", "欠佳"};
    private static final String[] OVERALL = {"诸事顺遂，宜主动出击", "稳中有进，可把握机会", "按部就班即可，不必强求",
            "凡事宜守不宜攻，低调行事"};
    /**
     * WEALTH and CAREER are indexed by relation() of the day stem to the day master: 0 is the same
     * element (比劫) and 2 the controlled one (财).
     */
    private static final String[] WEALTH = {"财运一般，比劫争财，避免借钱给人和冲动消费", "食伤生财，靠技能与创意可获收益",
            "正偏财皆旺，有进财机会，投资理财可适度出手", "财运平平，开销多在人情和公事上，宜量入为出",
            "财运稳定，收入多来自长辈或固定工作，不宜投机"};
    private static final String[] CAREER = {"同事间竞争明显，宜合作共赢，不宜单打独斗", "灵感多，适合策划、表达与展示才华，但需注意对上司的态度",
            "执行力强，适合推进具体事务，收获实在", "压力较大，也是表现担当、争取升迁的好时机", "易得上司或长辈提携，适合学习进修、考试与规划"};

    // Texts of the birth mansion: by 四象 (东 北 西 南) or by 七曜 (木金土日月火水).
    private static final String[] STAR_LOVE = {"感情专一而热烈，喜欢主动追求，遇到心动的人会全力以赴",
            "感情含蓄深沉，慢热但长情，一旦认定便不轻易放手", "感情直率坦荡，爱憎分明，需要学会温柔表达", "感情浪漫多彩，异性缘好，宜珍惜眼前人"};
    /**
     * STAR_HEALTH, STAR_SELF, STAR_CHARACTER and STAR_WEALTH have seven rows in 七曜 order 木金土日月火水
     * and are read at mansion index % 7; the four-row star tables go by quarter.
     */
    private static final String[] STAR_HEALTH = {"肝胆与筋骨需多加保养，宜早睡并多到户外舒展身体", "呼吸系统较敏感，换季时注意防寒保暖",
            "脾胃是薄弱环节，饮食宜规律清淡", "精力旺盛但易透支，注意劳逸结合", "情绪与睡眠互相影响，宜保持心境平和",
            "心火偏旺，注意控制情绪，少熬夜", "肾与泌尿系统宜多注意，少食生冷"};
    private static final String[] STAR_SUMMARY = {"青龙主生发，一生多有开拓进取的机会", "玄武主守藏，一生稳中求进，厚积薄发",
            "白虎主肃杀果决，一生历经磨砺而成大器", "朱雀主文明礼乐，一生才华出众，名声在外"};
    private static final String[] STAR_SELF = {"主仁厚生长，心怀善意，贵人缘好", "主刚毅决断，重义守信，敢担责任", "主厚重稳定，踏实肯干，能守成业",
            "主光明磊落，自带气场，易受瞩目", "主柔和灵秀，直觉敏锐，善体人意", "主热烈进取，行动迅速，敢闯敢拼", "主聪慧流动，思维活跃，善于沟通"};
    private static final String[] STAR_CHARACTER = {"性格正直温厚，富有同情心，但有时过于理想化", "性格刚强果断，讲原则，但不够圆滑",
            "性格沉稳务实，值得信赖，但略显保守", "性格开朗大方，自尊心强，喜欢成为焦点", "性格温柔敏感，想象力丰富，情绪起伏较大",
            "性格热情急躁，敢说敢做，来得快去得也快", "性格机敏灵活，善于应变，但有时想法多变"};
    private static final String[] STAR_CAREER = {"事业上适合开创与管理，能在竞争中脱颖而出", "事业上适合研究、财务与技术类工作，稳扎稳打终有所成",
            "事业上适合工程、执法或销售等需要魄力的领域，敢于攻坚", "事业上适合文化、传媒与教育行业，口才与创意是最大本钱"};
    private static final String[] STAR_WEALTH = {"财运细水长流，靠专业积累财富，不宜投机", "正财稳健，善于把握关键机会，但需防大手大脚",
            "善于守财置产，适合长期储蓄与置业", "财运起伏较大，名气带来财气，宜开源节流", "财运平稳，常得贵人相助",
            "敢于投资，来财快去财也快，须设好止损", "财路广，善于经营人脉与交易，但需防财来财去"};
    private static final String[] STAR_FATE = {"前半生多奔波，中年后渐入佳境，宜早立志向", "厚积薄发，晚运尤佳，耐得住寂寞方能成事",
            "多经考验，历练越多成就越大，遇挫莫退", "少年得志，需防骄傲自满，稳住方能长久"};
    /** The 宿曜 rule: the mansion (index into the 27 without 牛) of the first day of each lunar month. */
    private static final int[] MONTH_MANSIONS = {11, 13, 15, 17, 19, 21, 24, 0, 2, 4, 7, 9};

    /**
     * Always in 0..n-1 for positive n, even for negative a: mod(-3, 10) is 7, where -3 % 10 would
     * be -3.
     */
    private static int mod(int a, int n) {
        return ((a % n) + n) % n;
    }

    /**
     * The floating version keeps the result in [0, n); sunLongitude uses it to wrap degrees, so
     * mod(-10.0, 360) is 350.
     */
    private static double mod(double a, double n) {
        return a - n * Math.floor(a / n);
    }

    /** A date with its fields brought into range, e.g. day 32 into the next month. */
    private static DateTime norm(DateTime date) {
        return new DateTime(date.getTime());
    }

    /** The Julian day number of a Gregorian date; month counts from 1. */
    private static int julianDay(int year, int month, int day) {
        // Shifts the year to start in March, so the leap day falls at the end of the counted year;
        // a is 1 for January and February. For example, 2000-01-01 gives a 1, y 6799, m 10, and
        // the sum 2451545.
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** The days since 1900-01-31 (lunar 1900 正月初一, a 甲辰 day). */
    private static int dayIndex(DateTime date) {
        // date.month counts from 0, so one is added here. The result is negative before the epoch,
        // and lunar() clamps that to 0.
        return julianDay(date.year, date.month + 1, date.day) - 2415051;
    }

    /** The sun's apparent longitude in degrees, at a Julian date in UT. */
    private static double sunLongitude(double jd) {
        // t is in Julian centuries from J2000.0. The terms give the mean longitude l0, the
        // equation of centre c from the mean anomaly m, and then the nutation and aberration
        // correction through omega.
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        return mod(l0 + c - 0.00569 - 0.00478 * Math.sin(omega), 360);
    }

    /** The 干支 month (0 = 寅月, from 立春) at a day index and Beijing time in days. */
    private static int termMonth(int index, double dayFraction) {
        // index + 2415051 is the date's Julian day number, whose day begins at noon, so
        // subtracting 0.5 moves to midnight; dayFraction adds the time of day, and subtracting
        // 8/24 turns Beijing time into UT.
        double jd = index + 2415051 - 0.5 + dayFraction - 8.0 / 24;
        // 立春 lies at 315°, so subtracting it puts 立春 at 0 and gives each following 30° the next
        // month. A longitude of 330° gives 15 / 30 = 0, which is 寅月; 290° gives 335 / 30 = 11,
        // which is 丑月.
        return (int) (mod(sunLongitude(jd) - 315, 360) / 30);
    }

    /** The four pillars: year, month, day and hour stem and branch, as {ys, yb, ms, mb, ds, db, hs, hb}. */
    private static int[] pillars(DateTime date) {
        DateTime d = norm(date);
        int index = dayIndex(d);
        // The time of day as a fraction, so 12:00:00 is 0.5; on the day of a 节 it decides which
        // month applies.
        int k = termMonth(index, (d.hour * 3600 + d.minute * 60 + d.second) / 86400.0);
        // January and early February before 立春 are in 子月 or 丑月 of the year before.
        int year = d.year - (d.month <= 1 && k >= 10 ? 1 : 0);
        // Year stem and year branch both count from 4, a 甲子 year: 1984 gives stem 0 甲 and branch 0
        // 子.
        int ys = mod(year - 4, 10);
        // Index 0 is 1900-01-31, a 甲辰 day and position 40 of the sixty; index 20 gives 60 mod 60 =
        // 0, which is 甲子.
        int day = mod(index + 40, 60);
        int ds = day % 10;
        // Each branch hour spans two clock hours starting at the odd hour: hours 23 and 0 give 0
        // 子, hours 1 and 2 give 1 丑, and hour 8 gives 4 辰.
        int hb = (d.hour + 1) / 2 % 12;
        // 23:00 is the 子时 of the next day, so it takes the next day's stem (五鼠遁).
        int hs = ((d.hour == 23 ? ds + 1 : ds) * 2 + hb) % 10;
        // 五虎遁: 甲己年 丙寅 first, 乙庚年 戊寅 first, and so on.
        return new int[]{ys, mod(year - 4, 12), (ys * 2 + 2 + k) % 10, (k + 2) % 12, ds, day % 12, hs, hb};
    }

    /** How an element stands to the day master: 0 same, 1 it is generated, 2 controlled, 3 controls, 4 generates. */
    private static int relation(int master, int element) {
        // ELEMENTS is in generating order 木火土金水, so the step from master to element gives the
        // relation: a 木 master with 火 gives 1, with 土 gives 2 (财), with 金 gives 3 (官), and with 水
        // gives 4 (印).
        return mod(element - master, 5);
    }

    private static String pillar(int stem, int branch) {
        return "" + STEMS.charAt(stem) + BRANCHES.charAt(branch);
    }

    private static int yearDays(int year) {
        // 348 is twelve 29-day months; each 30-day month adds one, and then the leap month's days
        // are added.
        int days = 348;
        for (int month = 1; month <= 12; month++) {
            days += monthDays(year, month) - 29;
        }
        return days + leapDays(year);
    }

    private static int monthDays(int year, int month) {
        // 0x10000 >> month runs from bit 15 for month 1 down to bit 4 for month 12, matching the
        // LUNAR_INFO layout.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        // A zero leap field means no leap month and no extra days, whatever bit 16 holds.
        if ((LUNAR_INFO[year - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /** The lunar date as {year, month, day, 1 if a leap month}. */
    private static int[] lunar(DateTime date) {
        // Dates before the epoch are clamped to index 0, which is 1900 正月初一.
        int index = Math.max(0, dayIndex(norm(date)));
        int year = 1900;
        // Whole lunar years are subtracted until the remainder fits in one year; the loop stops at
        // 2100, so later dates stay in 2100.
        while (year < 2100 && index >= yearDays(year)) {
            index -= yearDays(year);
            year++;
        }
        int leap = LUNAR_INFO[year - 1900] & 0xf;
        // The leap month follows the month it repeats, so its days are tried only after that
        // month's days, and it returns the same month number with the leap flag set.
        for (int month = 1; month <= 12; month++) {
            if (index < monthDays(year, month)) {
                return new int[]{year, month, index + 1, 0};
            }
            index -= monthDays(year, month);
            if (month == leap) {
                if (index < leapDays(year)) {
                    return new int[]{year, month, index + 1, 1};
                }
                index -= leapDays(year);
            }
        }
        // Reached only when the remainder lies beyond the end of 2100; the date is then clamped to
        // the last day of 2100 month 12.
        return new int[]{2100, 12, monthDays(2100, 12), 0};
    }

    private static String lunarText(int[] lunar) {
        int day = lunar[2];
        // Days 10, 20 and 30 are spelled whole; other days take a tens prefix and a unit, so day 1
        // gives 初一, day 15 gives 十五 and day 21 gives 廿一.
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : DAY_TENS[day / 10] + DIGITS.charAt(day % 10);
        // A leap month gets 闰 in front, so a leap fourth month's first day reads 闰四月初一.
        return (lunar[3] == 1 ? "闰" : "") + LUNAR_MONTHS.charAt(lunar[1] - 1) + "月" + dayText;
    }

    /** The officer (index into OFFICERS) of a day: 建 when the day's branch is the month's. */
    private static int officer(DateTime day) {
        int index = dayIndex(norm(day));
        // The month at the end of the day: the day of a 节 is in the new month and so repeats the
        // officer of the day before.
        return mod(mod(index + 40, 12) - (termMonth(index, 1 - 1e-6) + 2), 12);
    }

    /** The year's 干支, as 农历甲子年; the year starts at 立春. */
    public static String getGanZhi(DateTime date) {
        // Uses the 立春 year, so a date in early February before 立春 gets the previous year's 干支.
        int[] p = pillars(date);
        return "农历" + pillar(p[0], p[1]) + "年";
    }

    /** The element (五行) of the year's stem. */
    public static String getYearElement(DateTime date) {
        // stem / 2 gives the element: 甲乙 are 木, 丙丁 are 火, and so on.
        return String.valueOf(ELEMENTS.charAt(pillars(date)[0] / 2));
    }

    /** As 公历1992年3月15日 08:30. */
    public static String getSolarDateText(DateTime birth) {
        DateTime d = norm(birth);
        // month + 1 because month counts from 0.
        return String.format(Locale.CHINA, "公历%d年%d月%d日 %02d:%02d", d.year, d.month + 1, d.day, d.hour, d.minute);
    }

    /** As 农历壬申年二月十二 辰时, with the 干支 of the lunar year (from 正月初一). */
    public static String getLunarDateText(DateTime birth) {
        int[] lunar = lunar(birth);
        // Here the year 干支 comes from the lunar year number, so between 立春 and 正月初一 it can differ
        // by one year from getGanZhi; the hour branch still comes from pillars().
        return "农历" + pillar(mod(lunar[0] - 4, 10), mod(lunar[0] - 4, 12)) + "年" + lunarText(lunar) + " "
                + BRANCHES.charAt(pillars(birth)[7]) + "时";
    }

    /** The days since a fixed epoch. */
    public static int getDateIndex(DateTime date) {
        // Day 0 is 1900-01-31, so subtracting two results gives the number of days between two
        // dates.
        return dayIndex(norm(date));
    }

    /** As 二月十二, or 闰四月初一. */
    public static String getLunarDayText(DateTime day) {
        return lunarText(lunar(day));
    }

    /** One of 建除满平定执破危成收开闭. */
    public static String getDayOfficer(DateTime day) {
        return String.valueOf(OFFICERS.charAt(officer(day)));
    }

    /** Whether the day suits the event EVENT_ALIASES[eventType]; see EVENT_OFFICERS. */
    public static boolean isGoodDay(DateTime day, int eventType) {
        // An eventType outside EVENT_ALIASES is never a good day.
        if (eventType < 0 || eventType >= EVENT_OFFICERS.length) {
            return false;
        }
        int[] p = pillars(day);
        // Both conditions must hold: the day's officer is among the event's officers, and the day
        // branch is not six away from the year branch of that same day. For 理发, only 除 days can
        // pass.
        return EVENT_OFFICERS[eventType].indexOf(OFFICERS.charAt(officer(day))) >= 0 && mod(p[5] - p[1], 12) != 6;
    }

    /**
     * The 喜神 direction of the day stem, and the direction of the element the birth's day master
     * needs that day: 印 when the day stem controls it, its own element when the day drains it, and
     * the element it generates when the day is on its side. 土 is 东北 on yang days, else 西南.
     */
    public static String getLocation(DateTime date, DateTime birth) {
        int[] p = pillars(date);
        // JOY_DIRECTIONS repeats every five stems, so stem % 5 pairs 甲 with 己, 乙 with 庚, and so
        // on.
        String joy = DIRECTIONS[JOY_DIRECTIONS[p[4] % 5]];
        if (birth == null) {
            return joy;
        }
        // The day master's element comes from the birth's day stem; with no birth, only the 喜神
        // direction is returned.
        int master = pillars(birth)[4] / 2;
        int rel = relation(master, p[4] / 2);
        // For example, for a 木 master on a 庚 day, 金 controls 木 (rel 3), so 水 is chosen.
        int element = rel == 3 ? mod(master - 1, 5) : rel == 0 || rel == 4 ? (master + 1) % 5 : master;
        // Directions by element in ELEMENTS order are 木 正东, 火 正南, 土 东北 or 西南 by the parity of the
        // day stem, 金 正西 and 水 正北. For the 庚 day above, 喜神 西北 and 水 正北 give 西北位、正北位.
        int[] directions = {2, 4, p[4] % 2 == 0 ? 1 : 5, 6, 0};
        String own = DIRECTIONS[directions[element]];
        // When both fall on the same direction, it is given once.
        return own.equals(joy) ? joy : joy + "、" + own;
    }

    /** The score of the day for the birth: day stem against the day master, day branch against the year branch, officer. */
    private static int dayScore(int[] day, int[] birth, int officer) {
        // The stem relation adds -1..2 and the officer adds -2..2, then one branch term adds
        // -2..2, so the score spans -5..6.
        int score = RELATION_SCORES[relation(birth[4] / 2, day[4] / 2)] + OFFICER_SCORES[officer];
        int yb = birth[1];
        int db = day[5];
        // The checks run in order and only the first match applies: a clash (branches six apart)
        // gives -2, 六合 (branches summing to 1 mod 12, such as 子丑 or 寅亥) gives +2, and 三合 (same
        // branch mod 4, such as 申子辰) gives +1.
        if (mod(db - yb, 12) == 6) {
            score -= 2;
        } else if ((db + yb) % 12 == 1) {
            score += 2;
        } else if (db % 4 == yb % 4 && db != yb) {
            score += 1;
        }
        return score;
    }

    private static int level(int score) {
        // 3 and above is 0 大吉, 1..2 is 小吉, -1..0 is 平稳, and -2 and below is 欠佳. For example,
        // relation 4 (+2) on a 成 day (+2) with no branch term scores 4, which is 大吉.
        return score >= 3 ? 0 : score >= 1 ? 1 : score >= -1 ? 2 : 3;
    }

    private static String overallSentence(int[] day, int[] birth, int officer) {
        int yb = birth[1];
        int db = day[5];
        int level = level(dayScore(day, birth, officer));
        String text = "当日" + pillar(day[4], day[5]) + "日，运势" + VERDICTS[level] + "，" + OVERALL[level];
        // The same branch checks as dayScore, in the same order, so the added clause always
        // matches the score's branch term.
        if (mod(db - yb, 12) == 6) {
            text += "；日支冲你的生肖，出行言语多加留意";
        } else if ((db + yb) % 12 == 1) {
            text += "；日支与你的生肖六合，易得贵人相助";
        } else if (db % 4 == yb % 4 && db != yb) {
            text += "；日支与你的生肖三合，人缘不错";
        }
        return text + "。";
    }

    private static String yiSentence(int officer) {
        return OFFICERS.charAt(officer) + "日宜" + OFFICER_GOOD[officer] + "。";
    }

    /** Five sentences, one for each icon of the day's page: overall, love, wealth and career, health, 宜 and 忌. */
    public static String getDayDescription(DateTime date, DateTime birth, boolean isBoy) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int[] day = pillars(date);
        int[] me = pillars(birth);
        int officer = officer(date);
        int master = me[4] / 2;
        int rel = relation(master, day[4] / 2);
        boolean clash = mod(day[5] - me[1], 12) == 6;
        // The 桃花 of the year branch: 申子辰 在酉, 巳酉丑 在午, 寅午戌 在卯, 亥卯未 在子.
        boolean peach = day[5] == new int[]{9, 6, 3, 0}[me[1] % 4];
        // The spouse star: 财 for a man, 官 for a woman.
        int spouse = isBoy ? 2 : 3;
        StringBuilder text = new StringBuilder(overallSentence(day, me, officer));

        text.append("感情方面，");
        // Only the first matching case is written, so 桃花 beats the spouse star, which beats a
        // clash; a woman's rel 2 or a man's rel 3 falls through to the last case.
        if (peach) {
            text.append("桃花星临日，感情运旺盛，单身者有望邂逅心仪对象。");
        } else if (rel == spouse) {
            text.append(isBoy ? "财星当值，男生异性缘佳，适合向心仪的她表达心意。"
                    : "官星当值，女生容易遇到靠谱的追求者，可大方接受邀约。");
        } else if (clash) {
            text.append("感情易起波澜，与伴侣说话多些耐心，避免争执。");
        } else if (rel == 0) {
            text.append("比劫当值，小心竞争者介入，感情宜低调。");
        } else if (rel == 4) {
            text.append("感情平淡温和，适合与家人伴侣安静相处。");
        } else if (rel == 1) {
            text.append(isBoy ? "表达欲强，适合为对方制造小惊喜，但别过于张扬。" : "魅力外露，但言语过直易伤伴侣，宜温柔些。");
        } else {
            text.append(isBoy ? "事务压身，容易忽略伴侣感受，多陪伴对方。" : "心思多在事务上，感情稳定，但需主动关心对方。");
        }

        text.append("财运方面，").append(WEALTH[rel]);
        // Officer 6 is 破 and officer 9 is 收, as in OFFICERS.
        if (officer == 6) {
            text.append("，破日不宜大额交易");
        } else if (officer == 9) {
            text.append("，收日利于收回欠款");
        }
        text.append("；事业方面，").append(CAREER[rel]).append("。");

        text.append("健康方面，");
        // A clash takes priority over the stem relation in the health sentence; the organ is
        // always the day master's.
        if (clash) {
            text.append("出行注意交通安全，防磕碰，也要留意").append(ORGANS[master]).append("。");
        } else if (rel == 3) {
            text.append("日干克身，需注意").append(ORGANS[master]).append("，作息要规律。");
        } else if (rel == 1) {
            text.append("精力消耗较大，注意休息，多保养").append(ORGANS[master]).append("。");
        } else {
            text.append("身体状况良好，适当运动，保持").append(ORGANS[master]).append("健康。");
        }

        // The 宜 and 忌 clauses come from the officer tables, and a clash adds one more warning.
        text.append(OFFICERS.charAt(officer)).append("日宜").append(OFFICER_GOOD[officer]);
        text.append("，忌").append(OFFICER_BAD[officer]);
        if (clash) {
            text.append("，日冲生肖，尤忌冒险远行");
        }
        return text.append("。").toString();
    }

    /** As 二月十二 运势大吉. */
    public static String getDayShareTitle(DateTime date, DateTime birth, boolean isBoy) {
        String lunar = getLunarDayText(date);
        if (birth == null) {
            // With no birth, the title falls back to the officer, as in 二月十二 值建日.
            return lunar + " 值" + getDayOfficer(date) + "日";
        }
        return lunar + " 运势" + VERDICTS[level(dayScore(pillars(date), pillars(birth), officer(date)))];
    }

    /** The overall sentence and the 宜 sentence of the day. */
    public static String getDayShareContent(DateTime date, DateTime birth, boolean isBoy) {
        // The officer is computed before the null check because both branches use it.
        int officer = officer(date);
        if (birth == null) {
            return yiSentence(officer);
        }
        return overallSentence(pillars(date), pillars(birth), officer) + yiSentence(officer);
    }

    /** The four pillars (八字) and what they say. */
    public static String getFirstAnalysis(DateTime birth) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int[] p = pillars(birth);
        // Counts yang among the eight indices: an even stem or branch index (甲, 子, 寅 and so on) is
        // yang.
        int yang = 0;
        for (int v : p) {
            yang += v % 2 == 0 ? 1 : 0;
        }
        int master = p[4] / 2;
        // The month branch's element against the day master: relation 0 (same) or 4 (generates it)
        // counts as 得令.
        int season = relation(master, BRANCH_ELEMENTS[p[3]]);
        StringBuilder text = new StringBuilder("你的八字为").append(pillar(p[0], p[1])).append("年、")
                .append(pillar(p[2], p[3])).append("月、").append(pillar(p[4], p[5])).append("日、")
                .append(pillar(p[6], p[7])).append("时。");
        text.append("年柱看祖上与童年，月柱看父母与青年，日柱是你自己与配偶，时柱看子女与晚年。");
        // 5 or more yang of 8, 3 or fewer, or exactly 4 choose the three sentences.
        text.append(yang >= 5 ? "八字阳多阴少，性格外向主动，做事敢闯敢拼。"
                : yang <= 3 ? "八字阴多阳少，心思细腻内敛，做事稳重谨慎。" : "八字阴阳平衡，刚柔并济，进退有度。");
        text.append("日主生于").append(BRANCHES.charAt(p[3])).append("月")
                .append(season == 0 || season == 4 ? "得令，根基扎实，能担重任。" : "失令，宜借助贵人与团队之力。");
        // A day branch six away from the year branch is a clash, and a pair summing to 1 mod 12 is
        // 六合.
        if (mod(p[5] - p[1], 12) == 6) {
            text.append("日支与年支相冲，宜离家外出发展。");
        } else if ((p[5] + p[1]) % 12 == 1) {
            text.append("日支与年支相合，家庭助力大。");
        }
        return text.toString();
    }

    /** The elements counted in the eight characters: the strongest, and the lacking ones. */
    public static String getSecondAnalysis(DateTime birth) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int[] p = pillars(birth);
        int[] counts = new int[5];
        // Each of the four pillars adds its stem's element and its branch's element, so the counts
        // always sum to 8.
        for (int i = 0; i < 8; i += 2) {
            counts[p[i] / 2]++;
            counts[BRANCH_ELEMENTS[p[i + 1]]]++;
        }
        int strongest = 0;
        int weakest = 0;
        StringBuilder missing = new StringBuilder();
        StringBuilder text = new StringBuilder("你的八字中");
        for (int e = 0; e < 5; e++) {
            text.append(e > 0 ? "、" : "").append(ELEMENTS.charAt(e)).append(counts[e]);
            // Strict comparisons keep the first element on ties, so 木2 火2 makes 木 the strongest.
            // When an element is missing, the weakest is the first missing one, because its count
            // of 0 is the minimum.
            strongest = counts[e] > counts[strongest] ? e : strongest;
            weakest = counts[e] < counts[weakest] ? e : weakest;
            if (counts[e] == 0) {
                missing.append(missing.length() > 0 ? "、" : "").append(ELEMENTS.charAt(e));
            }
        }
        text.append("。").append(ELEMENTS.charAt(strongest)).append("最旺，").append(ELEMENT_STRONG[strongest]).append("。");
        if (missing.length() > 0) {
            text.append("五行缺").append(missing).append("，可多用").append(COLORS[weakest]).append("的物品、多往")
                    .append(REGIONS[weakest]).append("发展来补足。");
        } else {
            text.append("五行俱全，格局平稳，相对较弱的是").append(ELEMENTS.charAt(weakest)).append("，可多用")
                    .append(COLORS[weakest]).append("来调和。");
        }
        return text.toString();
    }

    /** The day master (日主) and its character, and whether it is strong. */
    public static String getThirdAnalysis(DateTime birth) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int[] p = pillars(birth);
        int master = p[4] / 2;
        int support = 0;
        for (int i = 0; i < 8; i++) {
            int element = i % 2 == 0 ? p[i] / 2 : BRANCH_ELEMENTS[p[i]];
            int rel = relation(master, element);
            // The day stem itself (i == 4) is not counted; of the other seven characters, those of
            // the same element or generating it count as help, and 4 or more means 身强.
            support += i != 4 && (rel == 0 || rel == 4) ? 1 : 0;
        }
        return "你的日主是" + STEMS.charAt(p[4]) + ELEMENTS.charAt(master) + "，" + STEM_IMAGES[p[4]] + "。"
                + (p[4] % 2 == 0 ? "阳干之人外向果断，遇事敢于出头。" : "阴干之人内敛柔韧，以柔克刚。")
                + (support >= 4 ? "八字中帮扶日主的力量较多，属身强，适合开拓创业、独当一面。"
                : "八字中帮扶日主的力量偏少，属身弱，适合借力合作、稳中求进。");
    }

    /** The year animal (生肖), its character, and the animals that fit (六合, 三合) or clash. */
    public static String getFourthAnalysis(DateTime birth) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int yb = pillars(birth)[1];
        // 六合 is the branch summing to 1 mod 12, 三合 the branches 4 and 8 on, and the clash the
        // branch 6 on. For 子 (0), that gives 丑, then 辰 and 申, and 午 as the clash.
        return "你属" + ANIMALS.charAt(yb) + "，" + ANIMAL_TRAITS[yb] + "。与你六合的是属" + ANIMALS.charAt(mod(1 - yb, 12))
                + "的人，三合的是属" + ANIMALS.charAt((yb + 4) % 12) + "和属" + ANIMALS.charAt((yb + 8) % 12)
                + "的人，相处融洽、互相扶持。与属" + ANIMALS.charAt((yb + 6) % 12) + "的人相冲，共事时多些包容。";
    }

    /** The 纳音 of the year pillar, and the season of the birth month against the day master. */
    public static String getFifthAnalysis(DateTime birth) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int[] p = pillars(birth);
        // The 60-cycle index x satisfies x mod 10 = stem and x mod 12 = branch, which 6s - 5b
        // gives mod 60; 甲戌 (0, 10) gives 10. Each 纳音 covers two consecutive 干支, hence x / 2.
        int pair = mod(6 * p[0] - 5 * p[1], 60) / 2;
        // Each entry is three characters and the last is its element, which is looked up in
        // ELEMENTS below.
        String nayin = NAYIN.substring(pair * 3, pair * 3 + 3);
        // Month branches go from 寅 in threes: 寅卯辰 give 0 春, 巳午未 give 1 夏, 申酉戌 give 2 秋, and 亥子丑
        // give 3 冬; seasonElement maps these to 木, 火, 金 and 水.
        int season = mod(p[3] - 2, 12) / 3;
        int seasonElement = new int[]{0, 1, 3, 4}[season];
        return "你的年柱" + pillar(p[0], p[1]) + "纳音为" + nayin + "，" + NAYIN_TEXTS[ELEMENTS.indexOf(nayin.charAt(2))]
                + "。你生于" + "春夏秋冬".charAt(season) + "季" + BRANCHES.charAt(p[3]) + "月，"
                + new String[]{"万物生发", "万物繁茂", "万物收敛", "万物闭藏"}[season] + "，"
                + SEASON_TEXTS[relation(p[4] / 2, seasonElement)] + "。";
    }

    /**
     * The birth's 本命星宿 by the 宿曜 rule: each lunar month starts at a fixed mansion
     * (正月 室, 二月 奎 … 十二月 虚) and each day of the month moves one on, through the 27 mansions
     * without 牛. Aspect 0..7: 感情, 健康, 总言, 本命, 性格, 事业, 财运, 命运; texts by the mansion's
     * 四象 and 七曜.
     */
    public static String getStarAnalysis(DateTime birth, int aspect) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int[] lunar = lunar(birth);
        // Counts on from the month's first mansion by day - 1 through the 27-mansion cycle; a leap
        // month uses the month it repeats.
        int m27 = (MONTH_MANSIONS[lunar[1] - 1] + lunar[2] - 1) % 27;
        // Index 8 of MANSIONS is 牛, which the 27-mansion count skips, so 8 and above move one on;
        // for 正月初一, 11 becomes 12, which is 室.
        int m = m27 < 8 ? m27 : m27 + 1;
        // Each mansion takes three characters: its name, its 七曜 and its animal.
        String full = MANSIONS.substring(m * 3, m * 3 + 3);
        String name = full.charAt(0) + "宿之人";
        // Seven mansions per quarter in QUARTERS order; m % 7 gives the 七曜 in 木金土日月火水 order,
        // matching the seven-row star tables.
        int quarter = m / 7;
        int star = m % 7;
        switch (aspect) {
            case 0:
                return name + STAR_LOVE[quarter] + "。";
            case 1:
                return name + STAR_HEALTH[star] + "。";
            case 2:
                return "你的本命星宿为" + full.charAt(0) + "宿，属" + QUARTERS[quarter] + "七宿，" + STAR_SUMMARY[quarter] + "。";
            case 3:
                return "你的本命星为" + full + "，" + full.charAt(1) + "曜值守，" + STAR_SELF[star] + "。";
            case 4:
                return name + STAR_CHARACTER[star] + "。";
            case 5:
                return name + STAR_CAREER[quarter] + "。";
            case 6:
                return name + STAR_WEALTH[star] + "。";
            // Any aspect outside 0..6 gets the 命运 text.
            default:
                return name + "命运" + STAR_FATE[quarter] + "。";
        }
    }

    /** Aspect 0..2: 性格, 优点, 缺点, from the day master's element and the year animal. */
    public static String getPersonality(DateTime birth, boolean isBoy, int aspect) {
        if (birth == null) {
            return NO_BIRTH;
        }
        int[] p = pillars(birth);
        int master = p[4] / 2;
        String animal = "属" + ANIMALS.charAt(p[1]) + "的你";
        // Aspects 1 and 2 give 优点 and 缺点; any other value gives the 性格 text below.
        if (aspect == 1) {
            return "日主属" + ELEMENTS.charAt(master) + "，优点是" + ELEMENT_GOOD[master] + "。" + animal + ANIMAL_GOOD[p[1]] + "。";
        } else if (aspect == 2) {
            return "日主属" + ELEMENTS.charAt(master) + "，缺点是" + ELEMENT_BAD[master] + "。" + animal + ANIMAL_BAD[p[1]]
                    + "，注意扬长避短。";
        }
        // Yang day stems are the even indices, 甲丙戊庚壬.
        boolean yang = p[4] % 2 == 0;
        String sex = isBoy ? (yang ? "阳干男命，行事果断，有担当。" : "阴干男命，外柔内刚，心思细腻。")
                : (yang ? "阳干女命，独立要强，巾帼不让须眉。" : "阴干女命，温婉体贴，善解人意。");
        return "日主属" + ELEMENTS.charAt(master) + "，" + ELEMENT_CHARACTER[master] + "。" + animal + ANIMAL_TRAITS[p[1]] + "。" + sex;
    }
}
