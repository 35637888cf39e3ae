/*
 * Drives the human seat. Before a seat is taken, left and right move a cursor over four seats and
 * fire claims one. In play, the cursor walks the hand, up and down mark and unmark cards, and fire
 * groups the marked cards by rank. evaluateHand then classifies the groups, and the code, the rank
 * (mode) and the detail (level) go to RoundScreen.submit. A rejected play clears the laid cards
 * and marks so the player picks again, choose reads the bid menu held in panel, and onRoundEnd
 * resets per-round state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Human seat. While owner is negative it picks a seat with a four-position cursor. After that,
 * cursor indexes the hand and marked flags the cards chosen for the next play.
 */
public final class ChoiceScreen extends Player {
    /**
     * Holds a seat index 0..3 while seating, then a hand index that wraps by the hand size.
     */
    private int cursor;
    /**
     * choose casts its content to a LinearBox whose second child is a ChoiceList, so the panel
     * must be built with that layout.
     */
    public BorderedPanel panel;
    private Image backImage;
    /**
     * Holds one flag per hand slot, so with 20 slots every hand index must stay below 20.
     */
    public boolean[] marked = new boolean[20];
    public int mode2;

    public ChoiceScreen(GameController gc) {
        super(gc);
        super.score = 100;
        this.mode2 = 0;
    }

    /**
     * The seat-choice background is loaded only while no seat is taken, and paintSelection draws
     * it.
     */
    public final void start() throws Exception {
        if (super.owner < 0) {
            this.backImage = Image.createImage("/img/gameheadchoice.png");
        }
    }

    /**
     * Marks are cleared along with the base picks so no stale selection carries over.
     */
    public final void discardPicks() {
        super.discardPicks();
        this.clearMarks();
    }

    /**
     * Returns true only when fire is pressed. In that case owner takes the cursor position, 0..3.
     */
    public final boolean handleInput(Main midlet) {
        if (midlet.leftPressed) {
            // Wraps around, so cursor 0 moved left gives (0 - 1 + 4) % 4 = 3.
            this.cursor = (this.cursor - 1 + 4) % 4;
        } else if (midlet.rightPressed) {
            this.cursor = (this.cursor + 1) % 4;
        } else if (!midlet.firePressed) {
        	return false;    // 不继续游戏
        }

        super.match.midlet.resetKeys();
        if (midlet.firePressed) {
            super.owner = this.cursor;
            return true;    // 进入游戏
        } else {
        	return false;
        }

    }
    
    private void clearMarks() {
        for(int i = 0; i < 20; ++i)
           this.marked[i] = false;   // 假设最多20张手牌
    }

    public final void paint(Graphics gg) {
        Painter.drawCentered(this.panel, gg);
    }

    public final void paintCursor(Graphics g) {
        super.match.table.drawCursor(this.cursor, super.handCardN, g);
    }

    public final void paintSelection(Deck deck, Graphics gg) {
        // Anchor 3 is HCENTER | VCENTER, which centers the background on (88, 104).
        gg.drawImage(this.backImage, 88, 104, 3);
        // The shift applies after the addition, so x = (88 + 32 * (2 * cursor - 3)) >> 1. Cursor
        // 0..3 gives -4, 28, 60, 92, a 32-pixel step.
        deck.drawCard(gg, 88 + (32 * (this.cursor + this.cursor - 4 + 1) >> 1), 123, true);
    }

    public final void release() {
        if (this.panel != null) {
            // The panel is reset before being dropped, so its child is reset and detached as well.
            this.panel.reset();
            this.panel = null;
        }
    }

    /**
     * Returns the index of the first group whose size equals wantType, or -1. Triples and fours
     * match at any rank, smaller groups only below rank 12. Example: sizes {2, 2} with ranks {12,
     * 11} and wantType 2 give index 1.
     */
    private static int findRun(int[] cardIds, int[] cardRanks, int valid, int wantType) {
        for(int i = 0; i < valid; ++i) {
           if (cardIds[i] == wantType) {   // 找到搜索的牌型
              if (wantType == 4 || wantType == 3)
                 return i;
              if (cardRanks[i] < 12)
                 return i;
           }
        }
      return -1;
   }

    /**
     * cardIds holds group sizes and cardRanks each group's rank, since accept passes choiceCount
     * and choiceMarks. It returns a play code, sets mode to a rank and level to a detail, and
     * returns -1 for no pattern. Runs must descend by exactly one rank per group.
     */
    private int evaluateHand(int[] cardIds, int[] cardRanks, int groupCount) {
    	// With one group, size 1 gives code 3 and size 2 gives code 4, except rank 13, which gives
    	// code 1 with mode unchanged. Size 3 gives code 5 and size 4 gives code 2. Any other size
    	// falls through to -1.
    	if (groupCount == 1) {
            if (cardIds[0] == 1) {
               this.mode = cardRanks[0];
               return 3;
            }
            if (cardIds[0] == 2) {
               if (cardRanks[0] == 13) {
                  return 1;
               }
               this.mode = cardRanks[0];
               return 4;
            }
            if (cardIds[0] == 3) {
               this.mode = cardRanks[0];
               return 5;
            }
            if (cardIds[0] == 4) {
               this.mode = cardRanks[0];
               return 2;
            }
         } else {
            int score = 0;
            int mark = 0;
            int sameKind = 1;
            int index2 = findRun(cardIds, cardRanks, groupCount, 4);   // 先看有没有炸弹
            int index = 0;
            int count;
            int k;
            // With three groups and a four, the sizes of the other groups go into mark and
            // sameKind. When sameKind holds, the result is code 11, with mode set to the four's
            // rank and level to the attached size. Otherwise evaluation goes on to the triple
            // check.
            if (groupCount == 3 && index2 != -1) {  // 炸弹 炸弹带单
            	
               mark = -1;
               sameKind = 1;

               for(k = 0; k < groupCount; ++k) {
                  if (cardIds[k] != 4) {    // 遇到非炸弹
                     if (mark == -1) {
                        mark = cardIds[k];  // 上一张牌
                     } else if (mark != cardIds[k]) {
                        sameKind = 0;
                     } else {
                        sameKind = 1;
                     }
                  }
               }

               if (sameKind != 0) {
                  this.mode = cardRanks[index2];
                  level = mark;
                  return 11;
               }
            }

            // Triple runs start at the first triple and count groups that are triples, each
            // exactly one rank below the one before. The loop stops at the first break in the run.
            index = findRun(cardIds, cardRanks, groupCount, 3);
            System.out.println("index=" + index);
            if (index != -1) {
               count = 0;
               mark = 0;
               sameKind = 1;
               k = 1;
               
            	// 判断飞机
               for(int pos = index; pos < groupCount; ++pos) {
                  if (cardIds[pos] == 3) {    // 3连都是三同
                     if (pos != index) {   
                        if (cardRanks[pos - 1] - 1 != cardRanks[pos]) {    // 没有连起来
                           sameKind = 0;
                        } else {
                           ++count;
                        }
                     } else {
                        ++count;     // 第一个满足
                     }
                  } else {
                     sameKind = 0; 
                  }

                  if (sameKind == 0) {
                     break;     // 有一次false，就满足不了，直接break
                  }
               }

               System.out.println("count=" + count + "choiceCardN" + groupCount);
               if (count == groupCount) {   // 针对三顺同时拿出来，而没有带牌
                  // Example: sizes {3, 3} with ranks {8, 7} give count 2, code 9, mode 8, level 2.
                  this.mode = cardRanks[index];
                  level = count;  // 3带0
                  return 9;
               } else if (groupCount == count * 2 && cardRanks[index] != 12) {   // 三带单/双
                  // The run must be half of the groups and its top rank must not be 12. When the
                  // run starts at group 0, every later group must share one size and none may be 3
                  // or 4. level packs run length and attachment size, so two triples with two
                  // singles give 21 and with two pairs give 22.
                  if (index == 0) {
                     for(int pos = count; pos < groupCount; ++pos) {
                        if (cardIds[pos] == 3 || cardIds[pos] == 4) {  // 检测是否为有效牌（非炸弹）
                           return -1;
                        }

                        if (pos == count) {
                           mark = cardIds[pos];  // 第一张带牌
                        }

                        if (cardIds[pos] != mark) {
                           k = 0;   // 看是不是都是一样的
                        }
                     }
                     if (k != 0) {
                        this.mode = cardRanks[index];
                        System.out.println("1count is" + count + "same is" + mark);
                        level = count * 10 + mark;
                        return 10;
                     }

                     return -1;
                  }

                  // When the run is not first, every group outside it is compared with group 0's
                  // size, and the jump in pos skips the run.
                  mark = cardIds[0];

                  for(int pos = 0; pos < groupCount; ++pos) {
                     if (pos == index) {
                        pos += count - 1;   // 跳过三同，循环再加一
                    } else if (cardIds[pos] != mark) {
                        k = 0;
                    }
                 }

                  if (k != 0) {
                     this.mode = cardRanks[index];
                     System.out.println("2count is" + count + "same is" + mark);
                     level = count * 10 + mark;
                     return 10;
                  }

                  return -1;
               } else {
                  return -1;
               }
            } else {
               // Reached only when there is no triple. A pair run counts only when its first pair
               // is group 0, every group is a pair, each pair is one rank lower and there are at
               // least three pairs. mode is the lowest rank. Example: ranks {9, 8, 7} give code 8,
               // mode 7, level 3.
               index = findRun(cardIds, cardRanks, groupCount, 2);
               System.out.println("index=" + index);
               if (index != -1) {
                  mark = 0;
                  score = 1;
                  if (index == 0) {
                     for(count = 0; count < groupCount; ++count) {    // 判断连对都是对子
                        if (cardIds[count] == 2) {
                           if (count >= 1) {     
                              if (cardRanks[count - 1] - 1 != cardRanks[count]) {   // 手牌没连起来
                                 System.out.println("false");
                                 score = 0;
                              } else {
                                 System.out.println("true");
                                 ++mark;
                              }
                           } else {
                              ++mark;
                           }
                        } else {
                           score = 0;
                        }

                        if (score == 0) {
                           break;   // 一次false即满足不了
                        }
                     }

                     if (mark < 3) {
                        return -1;  // 要是3连和以上
                     } else {
                        System.out.println("count=" + mark + "choiceCardN" + groupCount);
                        if (mark == groupCount) {
                           this.mode = cardRanks[index + mark - 1];
                           level = mark;  // 存放连对长度
                           return 8;
                        } else {
                           return -1;
                        }
                     }
                  } else {
                     return -1;
                  }
               } else {
                  score = 1;
                  System.out.println("choiceCardN = " + groupCount);
                  // No group here is a triple or a pair below rank 12. A straight needs single
                  // cards only, the highest at most rank 11 (an ace).
                  if (groupCount < 5 || cardRanks[0] > 11) {  // 顺子最少5
                     return -1;
                  } else {
                     // Example: singles ranked {11, 10, 9, 8, 7} pass and give code 7, mode 7,
                     // level 5. Any gap or any non-single clears score.
                     for(k = 1; k < groupCount; ++k) {    // 判断顺子全连起来
                        System.out.println("in the for");
                        System.out.println("choiceTokens = " + cardRanks[k]);
                        if (cardRanks[k - 1] - 1 != cardRanks[k] || cardIds[k - 1] != 1 || cardIds[k] != 1) {
                           System.out.println("in the shun false!");
                           score = 0;
                        }
                     }

                     if (score != 0) {
                        // The last group holds the lowest rank.
                        this.mode = cardRanks[groupCount - 1];
                        level = groupCount;
                        return 7;
                     } else {
                        return -1;
                     }
                  }
               }
            }
         }

    	return -1;
    }

    /**
     * Returns 0 until fire is pressed. After that, menu choice 0 maps to -1 and choices 1..3 map
     * to 3..1.
     */
    public final int choose(GameController gc, HandScreen bid) {
        System.out.println("human hole");
        // The menu takes the keys first, so a press moves its selection before fire is checked.
        this.panel.handleInput(super.match.midlet);
        if (!super.match.midlet.firePressed) {
        	return 0;
        } else {
           System.out.println("choice is " + ((ChoiceList) ((LinearBox) this.panel.content).children[1]).selected);
           int selected = ((ChoiceList) ((LinearBox) this.panel.content).children[1]).selected;
           // Example: selected 1 gives 3 and selected 3 gives 1.
           return selected == 0 ? -1 : 4 - selected;
        }
    }

    public final boolean accept(RoundScreen screen) {
        // When kind is 1, no keys are read and code 0 with mode 0 is submitted at once.
        if (screen.kind != 1) {
            if (super.match.midlet.leftPressed) {
                // The hand size is the modulus, so it must be nonzero here. Cursor 0 moved left
                // lands on the last card.
                this.cursor = (this.cursor - 1 + super.match.humanSeat.handCardN) % super.match.humanSeat.handCardN;
            } else if (super.match.midlet.rightPressed) {
                this.cursor = (this.cursor + 1) % super.match.humanSeat.handCardN;
            } else if (super.match.midlet.upPressed) {
                this.marked[this.cursor] = true;
            } else if (super.match.midlet.downPressed) {
                this.marked[this.cursor] = false;
            } else if (!super.match.midlet.firePressed) {
                return false;
            }

      super.match.midlet.resetKeys();
      if (!super.match.midlet.firePressed) {
    	  return false;
      } else {
         // Groups are rebuilt from the marked cards in hand order. Consecutive marked cards of
         // equal rank share a group, and an equal rank separated by another rank starts a new
         // group. choiceMarks gets each group's rank and choiceCount its size.
         super.choiceCardN = 0;

         // layCardN must be 0 on entry, and onRoundEnd and a rejected submit reset it. Example:
         // marked tokens 5, 5, 6 give choiceMarks {5, 6} and choiceCount {2, 1}.
         for(int i = 0; i < super.handCardN; ++i) {
            if (this.marked[i]) {
               super.layMarks[super.layCardN] = super.marks[i];
               super.layTokens[super.layCardN] = super.tokens[i];
               ++super.layCardN;
               if (super.choiceCardN != 0) {
                  if (super.tokens[i] == super.choiceMarks[super.choiceCardN - 1]) {
                     ++super.choiceCount[super.choiceCardN - 1];   // 找出手牌里有几个不同点数
                  } else {                      
                     super.choiceCount[super.choiceCardN] = 1;
                     super.choiceMarks[super.choiceCardN] = super.tokens[i];
                     ++super.choiceCardN;
                  }
               } else {
                  super.choiceCount[super.choiceCardN] = 1;
                  super.choiceMarks[super.choiceCardN] = super.tokens[i];
                  ++super.choiceCardN;
               }
            }
         }

         // When no card is marked, the play is code 0 with mode 0, a pass.
         if (super.layCardN == 0) {
            super.lastIndex = 0;
            this.mode = 0;
         } else {
            super.lastIndex = this.evaluateHand(super.choiceCount, super.choiceMarks, super.choiceCardN);
            // A lone card with layTokens 13 and layMarks 5 gets mode 14 in place of its rank.
            if (super.lastIndex == 3 && super.layTokens[0] == 13 && super.layMarks[0] == 5) {
               this.mode = 14;
            }
         }
      } 
    } else {
       super.lastIndex = 0;
       this.mode = 0;
    }

    System.out.println("test= " + super.lastIndex + "rank= " + this.mode + "subLay= " + level);
    // On rejection, the laid cards, the code and the marks are cleared so the next fire rebuilds
    // the play from scratch.
    if (screen.submit(super.lastIndex, this.mode, level)) {
       return true;
    } else {
       super.layCardN = 0;
       super.lastIndex = -1;
       this.clearMarks();
       return false;
    }
 }

    /**
     * The marks array is dropped after the base release, so clearMarks must not run on this seat
     * afterward.
     */
    public final void release(boolean gameOver) {
        super.release(gameOver);
        this.marked = null;
    }

    public final void flush() {
        // Discards pending key states.
        super.match.midlet.resetKeys();
    }

    public final void onRoundEnd() {
        super.layCardN = 0;
        level = 0;
        super.lastIndex = -1;
        this.clearMarks();
        // Centers the cursor on the hand, so 17 cards give 8.
        this.cursor = super.match.humanSeat.handCardN >> 1;
    }


}
