/*
 * A calculator dialog for entering a quantity. The digit, operator, equals, clear and submit keys
 * all edit shared state on this panel, which caps operands and results at maxValue. Key events go
 * to the key at activeIndex, apart from the extra handling of code 8192; that key either changes
 * the calculation or moves activeIndex, and update then moves the pointer to the newly focused
 * key. Operands build in operandA until an operator is set, then in operandB; equals folds the
 * result back into operandA and sets resetPending. Submitting computes fee = ratio * value /
 * scale.
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.core.MainApp;
import app.data.FingerPointer;
import app.resource.AnimatedImage;
import app.text.BitmapFont;
import engineModule.GameCanvas;
import engineModule.Screen;

public final class KeypadPanel extends Screen {
	public int originX = 68;
	public int originY = 110;
	/**
	 * Also serves as the "no operator" value of operator, so inputDigit keeps adding to operandA
	 * while operator is EMPTY.
	 */
	private static final byte EMPTY = 0;// 空置
	private static final byte NUM = 1;// 数字
	/**
	 * As an inputState this means a second operand is being typed, so setOperator and the equals
	 * key evaluate before going on.
	 */
	static final byte OPERATOR = 2;// 运算符
	static final byte OP_ADD = 1;// +
	static final byte OP_SUB = 2;// -
	static final byte OP_MUL = 3;// *
	static final byte OP_DIV = 4;// /

	// 0 检查余额，1 不检查余额
	byte mode;

	String customMessage;

	byte messageType;
	String errorMessage;

	KeypadListener listener;
	
	static final byte MODE_CHECK_BALANCE = 0;
	static final byte MODE_NO_BALANCE_CHECK = 1;
	
	static final byte INFO_ERROR = 0;
	static final byte INFO_MESSAGE = 1;

	// 操作数值1
	public int operandA;
	// 操作数值2
	public int operandB;

	// 最大操作数值
	int maxValue;
	/**
	 * Counts the digits of the current operand, leaving out leading zeros; inputDigit accepts a
	 * digit only while this is 5 or less, so an operand has at most six counted digits.
	 */
	int digitCount;

	// 计算结果
	public int displayValue;
	// 运算符
	private byte operator;

	/**
	 * EMPTY before any digit, NUM while typing operandA or right after an operator, OPERATOR while
	 * typing operandB.
	 */
	public byte inputState;

	// 有错误
	boolean hasError;

	/**
	 * Set by the equals key after it shows a result. The next digit starts a fresh calculation,
	 * while the next operator keeps the result in operandA and continues from it.
	 */
	boolean resetPending;

	int balance;

	int ratio;

	/**
	 * Written by the submit key as ratio * displayValue / scale just before onConfirm receives it.
	 */
	int fee;
	int scale;

	// 背景
	private Image background;

	private FingerPointer cursor;

	/**
	 * Index into buttons of the focused key; keys set it directly to move focus, and it must stay
	 * within 0..16.
	 */
	public byte activeIndex;
	private PadButton[] buttons;

	private Image buttonBackground;

	private AnimatedImage digitSprites;

	private AnimatedImage signSprites;

	/**
	 * Balance-checked mode (used for buying): the cap is lowered to what the balance can pay,
	 * e.g. balance 50, scale 100, ratio 20 gives 50*100/20 = 250. ratio of zero throws
	 * ArithmeticException.
	 */
	public KeypadPanel(KeypadListener listener,int maxValue, int ratio,int balance, int scale) {
		super();
		this.listener = listener;

		// Compute balance * scale / ratio once into a local if these arguments can get large; the
		// product is in int and can overflow.
		if (maxValue > balance * scale / ratio) {
			this.maxValue = balance * scale / ratio;
		} else {
			this.maxValue = maxValue;
		}

		this.ratio = ratio;

		this.balance = balance;

		this.scale = scale;

		// init creates the keys, and each key copies originX and originY into its own position at
		// this point.
		this.init();

		this.mode = MODE_CHECK_BALANCE;
	}

	/**
	 * Unchecked mode with the standard "insufficient stock" error; fee = ratio * value / 100. id is
	 * not used here.
	 */
	public KeypadPanel(KeypadListener listener,int maxValue, int ratio, int id) {
		super();
		this.listener = listener;

		this.maxValue = maxValue;

		this.ratio = ratio;

		this.scale = 100;

		this.init();

		this.mode = MODE_NO_BALANCE_CHECK;

		// On an over-limit submit, INFO_ERROR selects the fixed error string rather than
		// customMessage.
		this.messageType = INFO_ERROR;
	}

	/**
	 * Unchecked mode whose over-limit error shows the given message; ratio and scale are 1, so the
	 * fee equals the value.
	 */
	public KeypadPanel(KeypadListener listener,int maxValue, int ratio, int id, String message) {
		super();
		this.listener = listener;

		this.maxValue = maxValue;

		this.ratio = 1;

		this.scale = 1;

		this.init();

		this.mode = MODE_NO_BALANCE_CHECK;

		this.customMessage = message;

		this.messageType = INFO_MESSAGE;
	}

	/**
	 * Applies the pending operator; with no operator it returns 0. Division truncates toward zero;
	 * dividing by 0 gives maxValue, as an over-limit result does.
	 */
	public final int calculate(int a, int b) {
		int res = 0;
		switch (operator) {
		case OP_ADD:
			res = a + b;
			break;
		case OP_SUB:
			// Callers replace a negative or over-limit result with maxValue; for example, with
			// maxValue 99, 3 - 5 = -2 is shown as 99.
			res = a - b;
			break;
		case OP_MUL:
			res = a * b;
			break;
		case OP_DIV:
			res = b != 0 ? a / b : maxValue;
			break;
		}
		return res;
	}
	
	private void init() {
		cursor = new FingerPointer();
		cursor.visible = true;
		background = AnimatedImage.loadImage("/res/counter");
		Image digit = AnimatedImage.loadImage("/res/number2");
		digitSprites = new AnimatedImage(digit, 10, 1);
		Image sign = AnimatedImage.loadImage("/res/sign");
		signSprites = new AnimatedImage(sign, 5, 1);
		buttonBackground = AnimatedImage.loadImage("/res/cb1");
		// The 17 slots are the focus targets that activeIndex refers to; 11, 14, 15 and 16 hold
		// the minus, equals, clear and submit keys.
		buttons = new PadButton[17];
		buttons[0] = new SlotFocusCol3Row2(this, digitSprites, buttonBackground);
		buttons[1] = new SlotFocusCol0Row0(this, digitSprites, buttonBackground);
		buttons[2] = new SlotFocusCol1Row0(this, digitSprites, buttonBackground);
		buttons[3] = new SlotFocusCol2Row0(this, digitSprites, buttonBackground);
		buttons[4] = new SlotFocusCol0Row1(this, digitSprites, buttonBackground);
		buttons[5] = new SlotFocusCol1Row1(this, digitSprites, buttonBackground);
		buttons[6] = new SlotFocusCol2Row1(this, digitSprites, buttonBackground);
		buttons[7] = new SlotFocusCol0Row2(this, digitSprites, buttonBackground);
		buttons[8] = new SlotFocusCol1Row2(this, digitSprites, buttonBackground);
		buttons[9] = new SlotFocusCol2Row2(this, digitSprites, buttonBackground);
		buttons[10] = new SlotFocusCol3Row0(this, signSprites, buttonBackground);
		buttons[11] = new OperatorMinusButton(this, signSprites, buttonBackground);
		buttons[12] = new SlotFocusCol4Row1(this, signSprites, buttonBackground);
		buttons[13] = new SlotFocusCol4Row0(this, signSprites, buttonBackground);
		buttons[14] = new OkButton(this, signSprites, buttonBackground);
		buttons[15] = new ClearButton(this);
		buttons[16] = new SubmitButton(this);
	}

	public final void inputDigit(int x) {
		// A shown error is cleared by the next digit, and the calculation starts over from zero.
		if(hasError){
			reset();
		}
		if (digitCount > 5) {
			return;
		}
		if (resetPending) {
			reset();
		}
		if (operator == EMPTY) {
			// Appends x as the lowest decimal digit, so 12 followed by 3 gives 123. A value above
			// maxValue is cut back: with maxValue 250, typing 3 after 30 gives 303, which becomes
			// 250.
			operandA = operandA * 10 + x;
			displayValue = operandA;
			if (displayValue > maxValue) {
				operandA = maxValue;
				displayValue = maxValue;
			}
			inputState = NUM;
		} else {
			operandB = operandB * 10 + x;
			displayValue = operandB;
			if (displayValue > maxValue) {
				operandB = maxValue;
				displayValue = maxValue;
			}
			inputState = OPERATOR;
		}
		// 首位零时，不能输入，从1开始
		if (digitCount != 0 || x != 0) {
			digitCount++;
		}
	}

	public final void setOperator(byte type) {
		if (hasError) {
			return;
		}
		if (resetPending) {
			inputState = NUM;
			resetPending = false;
		}
		// An operator pressed before any digit is ignored.
		if (inputState == EMPTY) {
			return;
		}
		if (inputState == NUM) {
			// Only replaces the operator, so pressing + and then - simply switches to minus.
			operator = type;
			operandB = 0;
			digitCount = 0;
		} else if (inputState == OPERATOR) {
			// 先得出前面的结果
			displayValue = calculate(operandA, operandB);
			// 结果是负数或超出最大值时，返回最大值
			if (displayValue < 0 || displayValue > maxValue) {
				displayValue = maxValue;
			}
			// 切换结果到下一操作数
			operator = type;
			operandA = displayValue;
			operandB = 0;
			digitCount = 0;
			inputState = NUM;
		}
	}

	public final void onKeyPressed(int k) {

		// Code 8192 is first given to the focused key and then also reported to the listener.
		buttons[activeIndex].onPress(k);
		if (k == 8192) {
			listener.onMenuPressed();
		}
	}

	public final void onKeyReleased(int k) {
		buttons[activeIndex].onRelease(k);
		// On release of 8192 the listener is notified and refreshed, and then
		// MainApp.pushScreen(null) is called, as the submit key does before onConfirm.
		if (k == 8192) {
			listener.onMenuReleased();
			listener.refresh();
			MainApp.pushScreen(null);
		}
	}

	/**
	 * Draws the background, then either the value right-aligned at originX + 90 or the error text,
	 * then only the focused key's pressed image, the listener's overlay and the pointer.
	 */
	public final void render(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.drawImage(background, originX, originY, Graphics.TOP
				| Graphics.LEFT);
		if (!hasError) {
			GameUtils.drawNumberRightAligned(g, digitSprites,
					displayValue, originX + 90, originY + 13,
					6, 24);
		} else {
			g.setColor(0);
			BitmapFont.drawString(g, errorMessage, originX + 90, originY + 10,
					Graphics.TOP | Graphics.RIGHT);
		}
		buttons[activeIndex].paint(g);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		listener.paint(g);
		cursor.paint(g);
	}

	/**
	 * Clears the operands, operator, error and pending flags; maxValue, mode, fee and activeIndex
	 * keep their values.
	 */
	public final void reset() {
		digitCount = 0;
		operandB = 0;
		operandA = 0;
		displayValue = 0;
		operator = EMPTY;
		inputState = EMPTY;
		resetPending = false;
		hasError = false;
	}

	/**
	 * Places the pointer at the focused key's position plus 10 down; across, the offset is 10 for
	 * indices below 15, 26 for the clear key (15) and 40 for the submit key (16).
	 */
	public final void update() {
		if (activeIndex < 15) {
			cursor.moveTo(buttons[activeIndex].getX() + 10,
					buttons[activeIndex].getY() + 10);
		} else if (activeIndex == 15) {
			cursor.moveTo(buttons[activeIndex].getX() + 26,
					buttons[activeIndex].getY() + 10);
		} else if (activeIndex == 16) {
			cursor.moveTo(buttons[activeIndex].getX() + 40,
					buttons[activeIndex].getY() + 10);
		}
	}
}
