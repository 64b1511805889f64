/*
 * Supplies random one-line speeches. Each static method builds a fresh array of fixed lines on
 * every call and indexes it with GameUtils.randomRange(0, n), where n is the array's last index: 2
 * for three lines, 3 for four, 1 for two. Adding or removing a line means changing n to match.
 */
package app.outcome;

import app.core.GameUtils;

public final class SpeechLines {
   public static String greeting() {
      return (new String[]{"刚才那人好眼熟！", "我是不是见过她？", "我好象认识她！"})
         [GameUtils.randomRange(0, 2)];
   }

   public static String paymentLine() {
      return (new String[]{"快还钱！", "可恶！想赖钱！", "付了钱才准走！"})[GameUtils.randomRange(0, 2)];
   }

   public static String happyLine() {
      return (new String[]{"真是幸运！", "爽呆了！", "哇哈哈哈！"})[GameUtils.randomRange(0, 2)];
   }

   public static String landlordLine() {
      return (new String[]{"多多益善！", "我是小地主！", "大家一起炒地皮！", "发家致富！"})[GameUtils.randomRange(0, 3)];
   }

   public static String unluckyLine() {
      return (new String[]{"飞来横祸！", "真是不幸！"})[GameUtils.randomRange(0, 1)];
   }

   public static String purchaseLine() {
      return (new String[]{"若没效果要退货的啊！", "贵了点！", "以后会用上的！"})[GameUtils.randomRange(0, 2)];
   }

   /**
    * patienceLine opens the exchange in PurchaseTask, and paymentLine is the other character's
    * answer there.
    */
   public static String patienceLine() {
      return (new String[]{"多休息几天，不急！", "不好意思啊！帐先欠着！", "想付钱都没机会，真是！"})
         [GameUtils.randomRange(0, 2)];
   }

   public static String newDayLine() {
      return (new String[]{"新的一天！", "我要做大富翁！", "梦想的开始！"})[GameUtils.randomRange(0, 2)];
   }

   /**
    * modestLine is the reply each guest gives in GreetListTask.
    */
   public static String modestLine() {
      return (new String[]{"不算什么！", "小意思！", "当我赏你的！", "亏大了！"})[GameUtils.randomRange(0, 3)];
   }

   public static String artistLine() {
      return (new String[]{"我是变色龙！", "看我的易容术！", "女人要靠化妆！"})[GameUtils.randomRange(0, 2)];
   }

   public static String richLine() {
      return (new String[]{"一本万利！", "我是小富婆！", "富甲天下！", "积少成多！"})[GameUtils.randomRange(0, 3)];
   }

   public static String newToyLine() {
      return (new String[]{"这是新玩具！", "大家来试试！", "我的超级宝贝！"})[GameUtils.randomRange(0, 2)];
   }
}
