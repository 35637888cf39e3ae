package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Asks the player's name for the high-score table in a text box of up to 10 characters. The game
 * waits in enterName until the name is confirmed; then the game screen comes back.
 */
public final class NameEntry extends TextBox implements CommandListener {
	private Main main;
	private boolean confirmed;

	public NameEntry(Main main) {
		super(Resources.nameTitle, Resources.randomNames[0], 10, TextField.ANY);
		this.main = main;
		this.addCommand(new Command(Resources.okText, Command.OK, 1));
		this.setCommandListener(this);
	}

	public final synchronized String enterName() throws InterruptedException {
		Display.getDisplay(this.main).setCurrent(this);
		while (!this.confirmed) {
			this.wait();
		}
		Display.getDisplay(this.main).setCurrent(this.main.canvas);
		return this.getString();
	}

	public final synchronized void commandAction(Command command, Displayable displayable) {
		this.confirmed = true;
		this.notifyAll();
	}
}
