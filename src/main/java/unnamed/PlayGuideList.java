/*
 * Implicit list of five game names. Selecting or confirming a row opens the shared alert form,
 * titled with that game's name and showing its rules text. The back command returns to the screen
 * given at construction. The list is also the alert's callback: onActivate with false puts this
 * list back on screen.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * 彩票玩法：选一种彩票，显示它的玩法规则
 */
public final class PlayGuideList extends List implements CommandListener, ScreenCallback {

	private Displayable returnScreen;

	private static String[] games = { "双色球", "福彩3D", "七乐彩", "排列三", "超级大乐透" };

	private static String permutationRules = "排列三从000-999中选择一个3位数为一注，每注2元。\n"
			+ "直选：百位、十位、个位各选0-9中的数字，按位与开奖号码全部相同即中奖，总位数不能超过24。\n"
			+ "组3：3位中有两位相同，不限顺序即中奖；组3包号选2-9个号码。\n"
			+ "组6：3位各不相同，不限顺序即中奖；组6包号选3-9个号码。\n"
			+ "和值：以3位数字之和投注，直选0-27，组3为1-26，组6为3-24，选1-9个和值。\n"
			+ "倍数在1-50之间，追号期数最小为1。";

	private static String lottoRules = "超级大乐透前区从01-35中选5个号码，后区从01-12中选2个号码为一注，每注2元，追加投注每注3元。\n"
			+ "复式：前区选5-22个号码，后区选2-12个号码。\n"
			+ "胆拖：前区胆码0-4个，前区胆码与拖码共6-22个；后区胆码0-1个，后区胆码与拖码共2-12个。\n"
			+ "12选2：只选后区号码，从01-12中选2个以上。\n"
			+ "倍数在1-50之间，追号期数最小为1。";

	public PlayGuideList(Displayable returnScreen) {
		super("彩票玩法", IMPLICIT, games, null);
		this.addCommand(AppStrings.confirmCommand);
		this.addCommand(AppStrings.backCommand);
		this.setCommandListener(this);
		this.returnScreen = returnScreen;
	}

	/**
	 * A true result needs nothing here, because the alert is shown with only a back choice.
	 */
	public final void onActivate(boolean accepted) {
		if (!accepted) {
			MidletApp.setCurrent(this);
		}
	}

	public final void commandAction(Command cmd, Displayable screen) {
		// SELECT_COMMAND is what an IMPLICIT list fires when a row is picked, so picking a row and
		// pressing confirm both show the rules.
		if (cmd == AppStrings.confirmCommand || cmd == List.SELECT_COMMAND) {
			// This array must stay in the same order as games, because one selected index picks
			// both the title and the text. Three of the texts are other screens' rulesText fields.
			String[] rules = { DoubleColorBallForm.rulesText, Lottery3DMenu.rulesText,
					LotteryBetList.rulesText, permutationRules, lottoRules };
			AppState.alertForm.show(games[this.getSelectedIndex()],
					rules[this.getSelectedIndex()], null, "返回", this);
		} else if (cmd == AppStrings.backCommand) {
			MidletApp.setCurrent(this.returnScreen);
		}
	}
}
