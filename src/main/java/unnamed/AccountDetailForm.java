/*
 * Collects a start and end date in YYYYMMDD form, checks them, and then opens a shared summary
 * form whose popup choice starts a network query for account records. commandAction checks the
 * dates in a fixed order (both filled, both eight digits, start not after end, user logged in) and
 * then builds the summary screen. itemStateChanged stores the chosen filter index in the static
 * selectedFilter and starts a SubmitThread with this form. fillSummary turns the form's records
 * into one text line per record, labelled by matching its memo, and writes them into resultItem.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class AccountDetailForm extends Form implements CommandListener,
		ItemStateListener, ScreenCallback {

	// 起始/截止日期
	TextField startDateField = new TextField("起始日期：", "", 8, TextField.NUMERIC);
	/**
	 * Both date fields accept at most eight digits, so the later check for fewer than 8 characters
	 * leaves exactly eight as the only accepted length.
	 */
	TextField endDateField = new TextField("终止日期：", "",	8, TextField.NUMERIC);

	// 明细显示页面
	private static Form summaryForm = new Form("账户明细", null);
	/**
	 * Created on the first confirm and emptied when leaving the summary, so its five options are
	 * appended afresh each time the summary opens.
	 */
	private ChoiceGroup filterChoice;

	// 返回 calling 的屏幕
	private Displayable returnScreen;

	// 结果
	private StringItem resultItem;

	// 每条记录的临时保存量
	private String platTime;
	private String memo;
	private String amountText;

	// 查询结果
	ResponseList records;
	/**
	 * Index of the last chosen filter as text, e.g. picking 提现 (index 4) stores "4"; being static,
	 * it is shared by every instance.
	 */
	static String selectedFilter = "";

	// 字段标签与键名（未使用）
	private static final String[][] TYPE_MAP = { 
			{ "余额变动：", "amt" }, 
			{ "提现变动：", "drawamt" },
			{ "详细描述：", "memo" }, 
			{ "进出帐标识：", "blsign" }, 
			{ "余额：", "balance" },
			{ "可提现余额：", "drawamtBalance" }, 
			{ "变动时间：", "plattime" } 
	};

	/*
	 * 建构函数 - 显示起始日期和终止日期
	 */
	public AccountDetailForm(Displayable returnScreen) {
		super("账户明细", null);

		// 内容
		this.append(this.startDateField);
		this.append(this.endDateField);
		this.append("日期格式：YYYYMMDD");
		this.append("例如：20100101");

		// 命令
		this.addCommand(AppStrings.confirmCommand);
		this.addCommand(AppStrings.backCommand);
		this.setCommandListener(this);

		this.returnScreen = returnScreen;
		// Clearing the shared busy flag means a network thread that finishes later skips its
		// alert, and the timeout monitor stops counting.
		AppState.busy = false;
	}

	// 释放内存
	public final void clearFields() {
		// Call only once this form is no longer shown, because commandAction reads both date
		// fields without a null check.
		startDateField = null;
		endDateField = null;
		records = null;
	}

	// 交换屏幕
	public final void onActivate(boolean ok) {
		// Alert callback: a confirm opens the login form, and anything else redisplays
		// this form.
		if(ok) {
			ScreenFactory.showLoginForm(this);
		} else {
			MidletApp.setCurrent(this);
		}
	}

	public final void commandAction(Command command, Displayable d) {
		// Both this form and summaryForm send their commands here, so the source screen decides
		// which branch runs.
		if (d == this) {
			// 确定查询时间
			if (command == AppStrings.confirmCommand) {

				// 保证必填项不为空
				if (this.startDateField.getString() == null
						|| this.startDateField.getString().trim()
								.length() <= 0
						|| this.endDateField.getString() == null
						|| this.endDateField.getString().trim()
								.length() <= 0) {
					this.showMessage(8); // 日期不能为空
					return;
				}

				// 日期格式验证
				else if (this.startDateField.getString().trim()
						.length() < 8
						|| this.endDateField.getString().trim()
								.length() < 8) {
					this.showMessage(9); // 日期格式错误
					return;
				}

				// 起始日期不能大于终止日期
				else if (this.startDateField.getString().compareTo(
						this.endDateField.getString()) > 0) {
					// Both strings hold eight digits here, so string order equals date order: a
					// start of 20100201 against an end of 20100101 compares greater than zero and
					// is refused.
					this.showMessage(10); // 日期不能大于终止日期
					return;
				}

				// 未登录
				else if (!AppState.loggedIn) {
					// The dates are valid but there is no session; confirming this alert leads
					// through onActivate to the login form.
					AppState.alertForm.show("提示信息", AppStrings.messages[0],
							"确定", "返回", this);
					return;
				}

				// 明细汇总
				if (this.filterChoice == null)
					this.filterChoice = new ChoiceGroup("请选择查询的内容？",
							Choice.POPUP);

				if (this.resultItem == null)
					this.resultItem = new StringItem(
							"您选择的是：\n交易时间  /  交易类型  /  余额\n", "");

				// Options are appended in index order 0 to 4, which the index handling in
				// itemStateChanged relies on.
				this.filterChoice.append("全部", null);
				this.filterChoice.append("充值", null);
				this.filterChoice.append("支付", null);
				this.filterChoice.append("派奖", null);
				this.filterChoice.append("提现", null);

				summaryForm.append(this.filterChoice);
				summaryForm.append(this.resultItem);

				summaryForm.addCommand(AppStrings.backCommand);
				summaryForm.setCommandListener(this);
				// summaryForm routes both its back command and its choice changes to this
				// instance; because the form is static, this replaces any listener set by an
				// earlier instance.
				summaryForm.setItemStateListener(this);

				MidletApp.setCurrent(summaryForm);
			}

			// 返回
			else if (command == AppStrings.backCommand) {
				MidletApp.setCurrent(this.returnScreen);
			}
		} else if (d == summaryForm) {
			if (command == AppStrings.backCommand) {
				// Removing the items and nulling resultItem lets the next confirm append the same
				// items again without duplicates and with a fresh result text.
				summaryForm.deleteAll();
				this.filterChoice.deleteAll();
				this.resultItem = null;
				MidletApp.setCurrent(this);
			}
		}

	}

	public final void itemStateChanged(Item item) {
		if (item == this.filterChoice) {
			int selectedIndex = this.filterChoice.getSelectedIndex();
			AccountDetailForm.selectedFilter = Integer.toString(selectedIndex);

			// Each of the five options starts the same query, so the choice only differs through
			// selectedFilter; any other index does nothing.
			switch (selectedIndex) {
			case 0:
				this.startQuery();
				break;
			case 1:
				this.startQuery();
				break;
			case 2:
				this.startQuery();
				break;
			case 3:
				this.startQuery();
				break;
			case 4:
				this.startQuery();
				break;
			default:
				break;
			}
		}
	}

	// 开始查询
	private void startQuery() {
		// The placeholder stays until the result text is overwritten, for example by fillSummary.
		this.resultItem.setText("正在联网，请稍等....!");
		new SubmitThread(this).start();
	}

	/*
	 * 提示一些提醒框
	 */
	private void showMessage(int index) {

		// 显示错误消息
		AppState.alertForm.show("提示信息", AppStrings.messages[index],
				null, "返回", this);
	}

	/*
	 * 账户明细汇总：遍历所有记录，按交易类型归类后显示
	 */
	static void fillSummary(AccountDetailForm form) {

		StringBuffer summary = new StringBuffer();

		// Nothing is written when records is null, so the placeholder text remains visible.
		try {
			// 判断集合里是否有元素
			if (form.records != null) {
				/*
				 * 遍历集合里面的内容 size 返回集合里面 rowset 的数量
				 * 
				 */
				for (int i = 0; i < form.records.size(); i++) {
					// 从集合中获得 i 对应的 rowset 对象
					JsonResponse row = form.records.get(i);

					// 像下面获得各属性的值
					form.platTime = row.getString("plattime")
							.substring(0, 10);
					form.memo = row.getString("memo");

					// 未归类的记录类型为空
					String type = "";
					// The first list that contains the memo decides the label; a memo found in no
					// list keeps an empty label and shows as an empty middle column.
					if (form.memo.equals("点卡充值")
							|| form.memo.equals("银行卡充值")
							|| form.memo.equals("充值")
							|| form.memo.equals("意彩卡充值")
							|| form.memo.equals("如意彩卡充值")
							|| form.memo.equals("'省平台USSD充值")
							|| form.memo.equals("翼支付充值")
							|| form.memo.equals("'渠道账户充值")
							|| form.memo.equals("大账户充值")) {
						type = "充值";
					} else if (form.memo.equals("用户追号投注扣款")
							|| form.memo.equals("彩票赠送扣款")
							|| form.memo.equals("用户投注扣款")
							|| form.memo.equals("充值扣除手续费")
							|| form.memo.equals("点卡充值扣除手续费")
							|| form.memo.equals("用户提现扣手续费")
							|| form.memo.equals("用户冻结金额解冻")
							|| form.memo.equals("用户参与合买金额冻结")
							|| form.memo.equals("渠道投注扣款")
							|| form.memo.equals("渠道投注解冻扣款")
							|| form.memo.equals("渠道投注解冻扣款")
							|| form.memo.equals("合买发起人保底金额冻结")
							|| form.memo.equals("渠道账户投注冻结金额")
							|| form.memo.equals("用户参与合买金额解冻")
							|| form.memo.equals("彩票赠送金额冻结")
							|| form.memo.equals("用户追号冻结")
							|| form.memo.equals("用户参与合买退款")
							|| form.memo.equals("合买扣款")) {
						type = "支付";
					} else if (form.memo.equals("用户兑奖划款")
							|| form.memo.equals("合买发起人剩余奖金划款")
							|| form.memo.equals("")
							|| form.memo.equals("渠道投注解冻扣款")
							|| form.memo.equals("彩金赠送")
							|| form.memo.equals("参与合买方案中奖用户划款")) {
						type = "派奖";
					} else if (form.memo.equals("用户提现扣提现金额")) {
						type = "提现";
					}
					// The memo field is overwritten with the label, so the raw description is not
					// kept after this row.
					form.memo = type;

					form.amountText = NumberUtil.formatAmount(row
							.getString("amt"));
					// Each record becomes one line of time, label and amount, e.g. time / 充值 /
					// amount元.
					summary.append(
							form.platTime + " / ").append(
							form.memo + " / ").append(
							form.amountText + "元").append(
							"\n");
				}

				// 将结果显示在 summaryForm 最后一行
				form.resultItem.setText(summary.toString());
			}
		} catch (DataException ee) {
			// 数据异常
			ee.printStackTrace();
		}
	}

	// 提供给外部调用，以便获取resultItem的值
	static StringItem getResultItem(AccountDetailForm form) {
		return form.resultItem;
	}

}
