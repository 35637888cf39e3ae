/*
 * Runs the card game as a state machine over three seats: update advances it once per call and
 * paint draws the current state. Seat choice comes first while humanSeat.owner is negative. After
 * that a HandScreen, a RoundScreen and a GameOverState are created in turn, each released and
 * replaced when it finishes, with keys reset at every step. A soft-key menu overlays everything
 * and takes input before any screen. onStateChange passes release to every part and, when
 * released, drops all references.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameController implements Updatable {
   public Main midlet;
   public Player landlord;
   public int turn;
   public HandScreen handScreen;
   public int bet;
   public AiPlayer leftSeat;
   public AiPlayer rightSeat;
   /**
    * Set when a round ends, and decides whether leaving the result screen ends the game or starts
    * a new hand.
    */
   public boolean gameOver;
   public ChoiceScreen humanSeat;
   public RoundScreen roundScreen;
   private BorderedPanel dialog;
   public GameOverState resultScreen;
   public Deck deck;
   public boolean ready;
   public int[] deckSuits;
   public int[] deckRanks;
   public TableView table;

   public GameController(Main midlet) {
      this.midlet = midlet;
      this.humanSeat = new ChoiceScreen(this);
      this.leftSeat = new AiPlayer(this);
      this.rightSeat = new AiPlayer(this);
      if (this.humanSeat == null || this.leftSeat == null || this.rightSeat == null) {
         System.out.println("player is null!");
      }

      // Each seat is linked to the other two in a fixed rotation.
      this.humanSeat.link(this.rightSeat, this.leftSeat);
      this.leftSeat.link(this.humanSeat, this.rightSeat);
      this.rightSeat.link(this.leftSeat, this.humanSeat);
      // Holds one entry per card of a 54-card deck.
      this.deckSuits = new int[54];
      this.deckRanks = new int[54];
      this.deck = new Deck(this);
      this.table = new TableView(this.deck);
      if (this.deck == null || this.table == null) {
         System.out.println("SomeThing is null!");
      }
   }

   /**
    * True when some hand index has marks equal to suit and tokens equal to rank.
    */
   public static boolean hasCard(Player player, int suit, int rank) {
      // Scans from the last hand index down, so an empty hand returns false.
      for(int i = player.handCardN - 1; i >= 0; --i) {
         if (player.marks[i] == suit && player.tokens[i] == rank) {
            return true;
         }
      }

      return false;
   }

   public final void loadResources() throws Exception {
      Image.createImage("/img/gamebackground.png");
      this.humanSeat.start();
      this.leftSeat.start();
      this.rightSeat.start();
      this.deck.loadResources();
      this.table.loadResources();
      if (this.resultScreen != null) {
         this.resultScreen.loadImages();
      }
   }

   public final void paint(Graphics graphics) throws Exception {
      this.table.paint(graphics);
      // Until a seat is taken, only the seat choice is drawn. After that, three seat markers are
      // drawn at x 84, 143 and 26, followed by the hands.
      if (this.humanSeat.owner < 0) {
         this.humanSeat.paintSelection(this.deck, graphics);
      } else {
         this.table.drawSeat(this.humanSeat.owner, 0, graphics, 84, 4, true);
         this.table.drawSeat(this.leftSeat.owner, 0, graphics, 143, 4, true);
         this.table.drawSeat(this.rightSeat.owner, 0, graphics, 26, 4, true);
         TableView.drawHands(this.humanSeat, this.leftSeat, this.rightSeat, graphics);
      }

      if (this.handScreen != null) {
         this.handScreen.paint(graphics);
      }

      if (this.roundScreen != null) {
         this.roundScreen.paint(graphics);
      }

      if (this.resultScreen != null) {
         this.resultScreen.paint(graphics);
      }

      // Drawn last so the menu sits above every screen.
      if (this.dialog != null) {
         Painter.drawAligned(this.dialog, graphics, 0, 208, 36);
      }

   }

   /**
    * Returns false only to end the game, and true keeps it running. Exactly one branch acts per
    * call, checked in this order: open menu, menu request, seat choice, hand screen, round screen,
    * result screen.
    */
   public final boolean update() throws Exception {   
      if (this.dialog != null) {
         this.dialog.handleInput(this.midlet);
         // With neither fire nor the left soft key pressed, the dialog stays open unless the right
         // soft key is, which closes it without acting.
         if (!this.midlet.firePressed && !this.midlet.softKeyPressed) {
            if (!this.midlet.rightSoftKeyPressed) {
               return true;
            }
         } else {
            // Choice 1 sets midlet.state to 0 and choice 2 requests exit, and both then close the
            // menu. Choice 3 returns false at once with the menu left open, and any other choice
            // just closes it.
            switch(((ChoiceList)this.dialog.content).selected) {
            case 1:
               this.midlet.state = 0;
               break;
            case 2:
               this.midlet.exitRequested = true;
               break;
            case 3:
               return false;   // 游戏退出
            }
         }

         this.dialog.reset();
         this.dialog = null;
         System.gc();
         this.midlet.resetKeys();
         return true;
      } else if (this.midlet.softKeyPressed && this.resultScreen == null) {
         System.gc();
         // The menu can only open while no result screen is showing.
         this.dialog = Painter.newFrame(Painter.newChoice(1, false, true, 0, Updatable.menuItems));
         this.midlet.resetKeys();
         return true;
      } else if (this.humanSeat.owner < 0) {   // 决定座位进入游戏
         if (!this.humanSeat.handleInput(this.midlet)) {
        	// 没有按下确认
            return true;
         }
         
         // The unsigned shift makes the value non-negative, so % 4 falls in 0..3. A draw equal to
         // a taken seat is drawn again.
         do {
        	// 若left跟human同坐位是则重新生成leftseat
            this.leftSeat.owner = (this.midlet.random.nextInt() >>> 1) % 4; // 随机生成一个0-3的数字
         } while(this.leftSeat.owner == this.humanSeat.owner);

         do {
            this.rightSeat.owner = (this.midlet.random.nextInt() >>> 1) % 4;
         } while(this.rightSeat.owner == this.humanSeat.owner || this.rightSeat.owner == this.leftSeat.owner); // 重新生成right

         // Hands are cleared before a new HandScreen is created.
         this.humanSeat.clearAll();
         this.leftSeat.clearAll();
         this.rightSeat.clearAll();
         this.handScreen = new HandScreen(this);
         this.midlet.resetKeys();
         return true;
      } else if (this.handScreen != null) {
         if (this.handScreen.isActive()) {
            return true;
         } else {
            this.handScreen.release(true);
            this.handScreen = null;
            System.gc();   
            this.roundScreen = new RoundScreen(this);
            System.out.println("in2");
            this.midlet.resetKeys();
            return true;
         }
      } else if (this.roundScreen != null) {
         if (this.roundScreen.isActive()) {
        	return true;
         } else {
            this.roundScreen.release(true);
            this.roundScreen = null;
            System.gc();
            // The game ends once any seat's score is 0 or below; the human seat starts at 100.
            this.gameOver = this.humanSeat.score <= 0 || this.leftSeat.score <= 0 || this.rightSeat.score <= 0;   // 判断游戏是否结束
            this.resultScreen = new GameOverState(this, this.gameOver);
            this.resultScreen.loadImages();
            this.midlet.resetKeys();
            return true;
         }
      } else if (this.resultScreen.update()) {
         return true;
      } else {
         // The result screen is the live one here, since every earlier branch creates the next
         // screen. Once its update returns false, it is released.
         this.resultScreen.release(true);
         this.resultScreen = null;
         System.gc();
         // A finished game returns false, and otherwise another hand begins with a new HandScreen.
         if (this.gameOver) {
            return false;
         } else {
            this.humanSeat.clearAll();   // 如果不是游戏结束，重新开始新一轮
            this.leftSeat.clearAll();
            this.rightSeat.clearAll();
            this.handScreen = new HandScreen(this);
            this.midlet.resetKeys();
            return true;
         }
      }
   }

   public final void onStateChange(boolean released) {
      this.humanSeat.release(released);
      this.leftSeat.release(released);
      this.rightSeat.release(released);
      this.deck.reset();
      this.table.onStateChange(released);
      if (this.handScreen != null) {
         this.handScreen.release(released);
      }

      if (this.roundScreen != null) {
         this.roundScreen.release(released);
      }

      if (this.resultScreen != null) {
         this.resultScreen.release(released);
      }

      // Only a full release drops the references, and after that the controller cannot be used
      // again.
      if (released) {
         this.midlet = null;
         if (this.dialog != null) {
            this.dialog.reset();
         }

         this.dialog = null;
         this.humanSeat = null;
         this.leftSeat = null;
         this.rightSeat = null;
         this.landlord = null;
         this.deckSuits = null;
         this.deckRanks = null;
         this.deck = null;
         this.table = null;
         this.handScreen = null;
         this.roundScreen = null;
         this.resultScreen = null;
      }

   }
}
