/*
 * Drives a computer-controlled seat: choose produces its bid, and accept builds and submits its
 * play for a round. accept calls process, which regroups the hand into runs of equal tokens
 * (choiceMarks, choiceCount, choiceIndexs) and then either leads through decideLead or, after
 * shouldPass, answers the table through decideResponse and respond. Every play comes from layLead,
 * which fills layTokens and layMarks and sets lastIndex, mode and level, the three values accept
 * hands to submit. shouldPass depends on playState, which saveLayState must set once the landlord
 * is known. Some rules look at the next player's hand through checkLay.
 */
package unnamed;

/**
 * Most methods here read or rewrite state inherited from Player (hand, group arrays, lay arrays,
 * lastIndex, mode, level) rather than passing values between each other.
 */
public final class AiPlayer extends Player {
   /**
    * Number of further choose calls that return 0 before a bid is computed. It starts at 0, so the
    * first call bids at once; each computed bid and each resetHoles set it to 14.
    */
   private int holeCountdown;
   /**
    * 1, 2 or 3 once saveLayState has run, -1 before that. shouldPass returns true for -1, so until
    * saveLayState is called every response that reaches shouldPass is a pass.
    */
   private int playState;

   public AiPlayer(GameController controller) {
      super(controller);
      super.score = 500;
      this.playState = -1;
   }

   // Inserts a card into the lay, keeping it sorted from the highest token/mark down.
   private void addLay(int token, int mark) {
      System.out.println("in the addLay" + token + " " + mark + " " + layCardN);
      int pos;
      // Walks from the last lay card toward index 0, shifting right each card the new one
      // outranks: higher token wins, and on equal tokens the higher mark wins. Example: lay tokens
      // 9,5 and new token 7: 5 moves to slot 2, the loop stops at 9, and 7 lands in slot 1, giving
      // 9,7,5. An exact token and mark tie stops the loop, so the new card goes after the existing
      // one.
      for(pos = layCardN - 1; pos >= 0 && (token > layTokens[pos] || token == layTokens[pos] && mark > layMarks[pos]); --pos) {
         System.out.println("in the addlay for" + layMarks[pos] + " " + layTokens[pos]);
         layMarks[pos + 1] = layMarks[pos];
         layTokens[pos + 1] = layTokens[pos];
      }

      // pos + 1 is the slot just after the last card not outranked, 0 when every card was. Nothing
      // checks capacity, so the lay arrays need room for layCardN + 1 cards.
      layMarks[pos + 1] = mark;
      layTokens[pos + 1] = token;
      ++layCardN;
   }

   /**
    * Tries layLead kinds in a fixed priority, each with rank -1 and subLay -1, which layLead
    * treats as a lead rather than an answer. The first success returns 1 with the lay, lastIndex,
    * mode and level already set; if every kind fails it returns -1 and process reports false.
    */
   private int decideLead() {
      if(this.layLead(10, -1, -1) != -1) {
         return 1;
      }

      int result = this.layLead(7, -1, -1);
      System.out.println("index Wing is" + result);
      if(result != -1) {
         return 1;
      }

      result = this.layLead(8, -1, -1);
      System.out.println("index DoubleShun is" + result);
      if(result != -1) {
         return 1;
      }

      // Finds the group nearest the end of the list whose count is 1 or 2. The straight searches
      // in layLead assume group i-1 holds a token one above group i, so the end holds low tokens.
      // Example: tokens 12,9,6,4 with counts 1,3,2,3 stop at token 6, count 2.
      int group;
      for(group = choiceCardN - 1; group >= 0; --group) {
         if(choiceCount[group] == 2 || choiceCount[group] == 1) {
            System.out.println("in the 1,2");
            break;
         }
      }

      // group is -1 when no group has one or two cards, and the search goes straight on to triple
      // straights; otherwise that group's count decides whether pairs or singles are offered
      // first.
      if(group >= 0) {
         if(choiceCount[group] == 2) {
            System.out.println("count is" + group);
            System.out.println("in the pair deside");
            result = this.layLead(4, -1, -1);
            System.out.println("index Pair is" + result);
            if(result != -1) {
               return 1;
            }

            // Kind 12 leads a single above the token checkLay reports for the next player's
            // singles; if that fails, kind 3 leads the first single found from the end of the
            // hand.
            if(this.layLead(12, -1, -1) != -1) {
               return 1;
            }

            result = this.layLead(3, -1, -1);
            System.out.println("index Single is" + result);
            if(result != -1) {
               return 1;
            }
         } else {
            if(this.layLead(12, -1, -1) != -1) {
               return 1;
            }

            result = this.layLead(3, -1, -1);
            System.out.println("index Single is" + result);
            if(result != -1) {
               return 1;
            }

            result = this.layLead(4, -1, -1);
            System.out.println("index Pair is" + result);
            if(result != -1) {
               return 1;
            }
         }
      }

      // Remaining order: triple straights (9), kind 11, kind 1, four equal tokens (2), three equal
      // tokens (5). layLead returns -1 for kind 11 whenever rank is -1, so that step never yields
      // a lead.
      result = this.layLead(9, -1, -1);
      System.out.println("index DoubleShun is" + result);
      if(result != -1) {
         return 1;
      }

      result = this.layLead(11, -1, -1);
      System.out.println("index DoubleShun is" + result);
      if(result != -1) {
         return 1;
      }

      result = this.layLead(1, -1, -1);
      System.out.println("index DoubleShun is" + result);
      if(result != -1) {
         return 1;
      }

      result = this.layLead(2, -1, -1);
      System.out.println("index DoubleShun is" + result);
      if(result != -1) {
         return 1;
      }

      result = this.layLead(5, -1, -1);
      System.out.println("index DoubleShun is" + result);
      if(result != -1) {
         return 1;
      }

      return -1;
   }

   /**
    * Turns a failed answer into a pass: clearLay empties the lay and sets lastIndex to 0, which is
    * what accept then submits.
    */
   private void decideResponse(RoundScreen choice) {
      int index;
      if((index = this.respond(choice)) == -1) {
         this.clearLay();
      }

      System.out.println("index=" + index);
   }

   /**
    * Records who is the landlord: 1 for this player, 2 for the human seat, 3 for anyone else.
    */
   public final void saveLayState(GameController controller) {
      if(controller.landlord == this) {
         this.playState = 1;
      } else if(controller.landlord == controller.humanSeat) {
         this.playState = 2;
      } else {
         this.playState = 3;
      }

   }

   /**
    * Returns 0 while the countdown runs; otherwise a random bet from 3 down to one above bid.bet,
    * or, when none is taken, 1 if bid.bet is 0 or less and -1 otherwise.
    */
   public final int choose(GameController controller, HandScreen bid) {
      if(this == controller.leftSeat) {
         System.out.println("com 1");
      } else {
         System.out.println("com 2");
      }

      System.out.println("computer hole" + this.holeCountdown);
      // Each call during the countdown consumes one step and returns 0 without looking at the bid.
      // Example: if call 1 bids and sets 14, calls 2 through 15 return 0 and call 16 bids again.
      if(this.holeCountdown > 0) {
         --this.holeCountdown;
         return 0;
      } else {
         this.holeCountdown = 14;
         super.match.midlet.refresh();
         int bigCount = 0;

         // bigCount counts how many of deck positions 51 to 53 have deckRanks above 7, so it is 0
         // to 3.
         for(int card = 51; card < 54; ++card) {
            if(controller.deckRanks[card] > 7) {
               ++bigCount;
            }
         }

         System.out.print("Hole BigN ");
         System.out.println(bigCount);
         System.out.println("current bet is" + bid.bet);

         // Tries each bet from 3 downward while it is above the current bet, taking it with
         // probability 1/(5 - bigCount) per try. Example: bid.bet 1 and bigCount 2 give two tries,
         // at 3 then 2, each a 1 in 3 chance; if both miss, the method returns -1.
         for(int bet = 3; bet > bid.bet; --bet) {
            // The unsigned shift clears the sign bit so the remainder is never negative; the
            // divisor runs from 5 when bigCount is 0 down to 2 when it is 3, so more counted cards
            // make a bet likelier.
            if(((super.match.midlet.random.nextInt() >>> 1) % (3 - bigCount + 2)) == 0) {
               return bet;
            }
         }

         // With bid.bet at 3 or more the loop never runs and this line alone decides the result.
         return bid.bet <= 0?1:-1;
      }
   }

   /**
    * Passes the table play's kind, rank and subLay to layLead so the answer has the same shape and
    * is higher. For every answered kind except 2, a failed same-kind search falls back to kind 2,
    * four equal tokens above the table's rank. Returns 1 when a lay was built, -1 for a pass.
    */
   private int respond(RoundScreen choice) {
      switch(choice.kind) {
      case 1:
         return -1;
      case 2:
         if(this.layLead(2, choice.rank, choice.subLay) != -1) {
            return 1;
         }

         return -1;
      case 3: {
         int result;
         // When the next player is the landlord, a single must also beat next's token from
         // checkLay (kind 12). Otherwise any higher single will do.
         if(super.next == super.match.landlord) {
            result = this.layLead(12, choice.rank, choice.subLay);
         } else {
            result = this.layLead(3, choice.rank, choice.subLay);
         }

         if(result != -1) {
            return 1;
         }

         if(this.layLead(2, choice.rank, choice.subLay) == -1) {
            return -1;
         }

         return 1;
      }
      // These kinds share one path: layLead with the table's own kind, then the four-card
      // fallback. Kind 6 is not listed and reaches default.
      case 4:
      case 5:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
         if(this.layLead(choice.kind, choice.rank, choice.subLay) != -1) {
            return 1;
         }

         if(this.layLead(2, choice.rank, choice.subLay) == -1) {
            return -1;
         }

         return 1;
      default:
         return -1;
      }
   }

   /**
    * Returns false only on the lead path when decideLead finds nothing; every response path
    * returns true, including a pass.
    */
   public final boolean process(RoundScreen choice) {
      choiceCardN = 0;

      // Groups runs of equal tokens: choiceMarks holds the token, choiceCount the run length and
      // choiceIndexs the hand index of the run's first card. Example: tokens 13,13,9,9,9,4 give
      // (13,2,0), (9,3,2), (4,1,5) and choiceCardN 3.
      for(int card = 0; card < handCardN; ++card) {
         if(choiceCardN != 0) {
            // Only neighbouring cards are compared, so a token split across the hand would form
            // two groups; layLead reads a group's cards at choiceIndexs and the slots right after
            // it.
            if(tokens[card] == choiceMarks[choiceCardN - 1]) {
               ++choiceCount[choiceCardN - 1];
            } else {
               choiceIndexs[choiceCardN] = card;
               choiceCount[choiceCardN] = 1;
               choiceMarks[choiceCardN] = tokens[card];
               ++choiceCardN;
            }
         } else {
            choiceCount[choiceCardN] = 1;
            choiceMarks[choiceCardN] = tokens[card];
            choiceIndexs[choiceCardN] = card;
            ++choiceCardN;
         }
      }

      System.out.println("choiceCardN is" + choiceCardN);

      for(int group = 0; group < choiceCardN; ++group) {
         System.out.println("tokens[" + group + "] is" + choiceMarks[group]);
         System.out.println("count[" + group + "] is" + choiceCount[group]);
         System.out.println("index[" + group + "] is" + choiceIndexs[group]);
      }

      // A kind 1 table play empties the lay before any decision.
      if(choice.kind == 1) {
         this.clearLay();
      }

      // The lead branch needs choice.leading false and rank -1; anything else is handled as a
      // response, where rank and subLay describe the play to beat.
      if(!choice.leading && choice.rank == -1) {
         System.out.println("in the first!");
         if(this.decideLead() < 0) {
            return false;
         }

         return true;
      } else {
         // shouldPass may call checkLay, which regroups the next player's hand as a side effect.
         if(this.shouldPass(choice)) {
            System.out.println("in the pass");
            this.clearLay();
         } else {
            this.decideResponse(choice);
         }

         return true;
      }
   }

   /**
    * A pass is no lay cards and lastIndex 0; mode and level keep their previous values.
    */
   private void clearLay() {
      layCardN = 0;
      lastIndex = 0;
   }

   // Regroups the player's hand and returns the highest token held exactly `count` times, or -1.
   private int checkLay(Player player, int count) {
      System.out.println("player.handCardN is " + player.handCardN);
      System.out.println("player.choiceCardN is " + player.choiceCardN);
      // Writes into the other player's own group arrays, replacing whatever that player computed
      // last, using the same adjacent-token rule as process.
      player.choiceCardN = 0;

      for(int card = 0; card < player.handCardN; ++card) {
         if(player.choiceCardN != 0) {
            System.out.println("tokens is" + player.tokens[card]);
            System.out.println("marks is" + player.marks[card]);
            if(player.tokens[card] == player.choiceMarks[player.choiceCardN - 1]) {
               ++player.choiceCount[player.choiceCardN - 1];
            } else {
               player.choiceIndexs[player.choiceCardN] = card;
               player.choiceCount[player.choiceCardN] = 1;
               player.choiceMarks[player.choiceCardN] = player.tokens[card];
               ++player.choiceCardN;
            }
         } else {
            player.choiceCount[player.choiceCardN] = 1;
            player.choiceMarks[player.choiceCardN] = player.tokens[card];
            player.choiceIndexs[player.choiceCardN] = card;
            ++player.choiceCardN;
         }
      }

      if(player == super.match.humanSeat) {
         System.out.println("is human !");
         System.out.println("choiceCount is " + (player.choiceCardN - 1));
      }

      for(int group = player.choiceCardN - 1; group >= 0; --group) {
         System.out.println("tokens is" + player.choiceMarks[group]);
         System.out.println("count is" + player.choiceCount[group]);
         System.out.println("j is " + group);
      }

      System.out.println("inthe haha ");

      // Scans from the last group toward group 0 and returns the token of the first group whose
      // count equals count exactly, so a token held three times is not reported for count 2.
      // Callers compare with '>', so -1 for no match lets any token of 0 or more pass.
      for(int group = player.choiceCardN - 1; group >= 0; --group) {
         System.out.println("i is " + group);
         if(player.choiceCount[group] == count) {
            System.out.println("count is " + count);
            System.out.println("play is " + player.choiceMarks[group]);
            return player.choiceMarks[group];
         }
      }

      return -1;
   }

   /**
    * Returns true to pass, chosen from playState, which neighbour is the human seat and
    * choice.leading. For singles (kind 3) and pairs (kind 4) the tests compare choice.rank with 7
    * and with the next player's matching token from checkLay.
    */
   private boolean shouldPass(RoundScreen choice) {
      System.out.println("in the pass() l.lay is " + choice.kind);
      System.out.println("in the pass() playState is " + this.playState);
      // playState 2: the human seat is the landlord.
      if(this.playState == 2) {
         if(super.prev == super.match.humanSeat) {
            // Not leading: never pass. Leading: pass unless it is a single not both above next's
            // single and above 7, or a pair not both above next's pair and above 7; other kinds
            // pass. Example: leading single of rank 9 with next's single 10 fails the first test,
            // so false and the seat answers.
            return !choice.leading?false:(choice.rank > this.checkLay(super.next, 1) && choice.rank > 7 || choice.kind != 3)?(choice.rank > this.checkLay(super.next, 2) && choice.rank > 7 || choice.kind != 4?true:false):false;
         } else {
            System.out.println("in the pass() right is human!");
            // The same test with choice.leading reversed: a leading play is always answered, and a
            // non-leading single or pair is answered only when its rank is at most next's matching
            // token or at most 7.
            if(choice.leading) {
               return false;
            } else {
               System.out.println("in the pass() l.layRank is " + choice.rank);
               if((choice.rank <= this.checkLay(super.next, 1) || choice.rank <= 7) && choice.kind == 3) {
                  System.out.println("in the 1");
                  return false;
               } else if((choice.rank <= this.checkLay(super.next, 2) || choice.rank <= 7) && choice.kind == 4) {
                  System.out.println("in the 2");
                  return false;
               } else {
                  return true;
               }
            }
         }
      } else if(this.playState == 3) {
         // playState 3: neither this seat nor the human seat is the landlord.
         if(super.prev == super.match.humanSeat) {
            // With the human seat just before this one, a leading play is answered and any other
            // is passed.
            if(choice.leading) {
               return false;
            } else {
               return true;
            }
         } else {
            // Same test as the playState 2 branch when prev is the human seat.
            return !choice.leading?false:(choice.rank > this.checkLay(super.next, 1) && choice.rank > 7 || choice.kind != 3)?(choice.rank > this.checkLay(super.next, 2) && choice.rank > 7 || choice.kind != 4?true:false):false;
         }
      } else {
         // playState 1 never passes; -1, before saveLayState has run, always passes.
         return this.playState == 1?false:true;
      }
   }

   /**
    * Builds the lay for the table through process, then submits it; layCardN starts at 0 because
    * addLay appends.
    */
   public final boolean accept(RoundScreen screen) {
      layCardN = 0;
      this.process(screen);
      // submit receives whatever lastIndex, mode and level the chosen layLead or clearLay left.
      return screen.submit(lastIndex, mode, level);
   }

   public final void release(boolean flag) {
      super.release(flag);
   }

   /**
    * Slot 0 is the kind, slot 1 the token for mode, slot 2 the level and slot 3 the card count.
    * layCardN is set directly because the fixed-size cases write layTokens and layMarks from slot
    * 0 themselves instead of through addLay.
    */
   private void setLay(int[] layState) {
      System.out.println("in the setLay");
      lastIndex = layState[0];
      mode = layState[1];
      level = layState[2];
      layCardN = layState[3];
   }

   /**
    * Rearms the bidding delay so the next 14 choose calls return 0.
    */
   public final void resetHoles() {
      this.holeCountdown = 14;
   }

   /**
    * Returns 1 with the lay, lastIndex, mode and level set, or -1. rank -1 means a lead; otherwise
    * the lay must beat a table play of that rank, and subLay carries the table play's length or
    * shape for kinds 7 to 11. Searches read the group arrays process built, from the last group
    * toward group 0.
    */
   private int layLead(int kind, int rank, int subLay) {
      // Handed to setLay by the fixed-size kinds; kind 10 also uses slots 1 and 2 as scratch for
      // the lowest triple token and the triple count.
      int[] layState = new int[]{-1, -1, -1, -1};
      switch(kind) {
      case 1:
         // Only the first group is checked: it must hold token 13 exactly twice. The cards are
         // added with marks 4 and 5 rather than read from the hand, and mode and level are left
         // unchanged.
         if(choiceMarks[0] == 13 && choiceCount[0] == 2) {
            this.addLay(13, 4);
            this.addLay(13, 5);
            lastIndex = 1;
            return 1;
         }

         return -1;
      case 2: {
         int idx;
         // Finds the group nearest the end with exactly four cards and a token above rank.
         for(idx = choiceCardN - 1; idx >= 0 && (choiceMarks[idx] <= rank || choiceCount[idx] != 4); --idx) {
            ;
         }

         if(idx >= 0) {
            int hand = 0;
            System.out.println("choice is" + choiceMarks[idx]);

            // Linear scan to the first hand card with that token; the token came from the hand, so
            // the scan stops before running off the end, and the next three slots hold the rest of
            // the group.
            while(choiceMarks[idx] != tokens[hand]) {
               System.out.println("hand is " + tokens[hand]);
               ++hand;
            }

            layTokens[0] = tokens[hand];
            layMarks[0] = marks[hand];
            layTokens[1] = tokens[hand + 1];
            layMarks[1] = marks[hand + 1];
            layTokens[2] = tokens[hand + 2];
            layMarks[2] = marks[hand + 2];
            layTokens[3] = tokens[hand + 3];
            layMarks[3] = marks[hand + 3];
            layState[0] = 2;
            layState[1] = tokens[hand];
            layState[2] = -1;
            layState[3] = 4;
            this.setLay(layState);
            return 1;
         }

         return -1;
      }
      case 3:
         // Walks from the last card toward the first and takes the first card that qualifies.
         for(int idx = handCardN - 1; idx >= 0; --idx) {
            if(tokens[idx] > rank) {
               System.out.println("in the if");
               layTokens[0] = tokens[idx];
               layMarks[0] = marks[idx];
               layState[0] = 3;
               layState[1] = tokens[idx];
               layState[2] = -1;
               layState[3] = 1;
               this.setLay(layState);
               return 1;
            }

            // A card equal to rank still qualifies when its mark is 5, and mode is recorded one
            // higher. Example: rank 8 and a card of token 8 with mark 5 give mode 9.
            if(tokens[idx] == rank && marks[idx] == 5) {
               layTokens[0] = tokens[idx];
               layMarks[0] = marks[idx];
               layState[0] = 3;
               layState[1] = tokens[idx] + 1;
               layState[2] = -1;
               layState[3] = 1;
               this.setLay(layState);
               return 1;
            }
         }

         return -1;
      case 4: {
         System.out.println("in the want pair");

         int idx;
         // Needs exactly two cards above rank with a token other than 13; a group of three is
         // never split into a pair.
         for(idx = choiceCardN - 1; idx >= 0 && (choiceMarks[idx] <= rank || choiceCount[idx] != 2 || choiceMarks[idx] == 13); --idx) {
            ;
         }

         System.out.println("i is" + idx);
         if(idx >= 0) {
            System.out.println("choice is" + choiceMarks[idx]);
            layTokens[0] = tokens[choiceIndexs[idx]];
            layMarks[0] = marks[choiceIndexs[idx]];
            layTokens[1] = tokens[choiceIndexs[idx] + 1];
            layMarks[1] = marks[choiceIndexs[idx] + 1];
            layState[0] = 4;
            layState[1] = tokens[choiceIndexs[idx]];
            layState[2] = -1;
            layState[3] = 2;
            this.setLay(layState);
            return 1;
         }

         return -1;
      }
      case 5: {
         int idx;
         // Exactly three cards above rank, then located by the same hand scan as kind 2.
         for(idx = choiceCardN - 1; idx >= 0 && (choiceMarks[idx] <= rank || choiceCount[idx] != 3); --idx) {
            ;
         }

         if(idx >= 0) {
            int hand = 0;
            System.out.println("choice is" + choiceMarks[idx]);

            while(choiceMarks[idx] != tokens[hand]) {
               System.out.println("hand is " + tokens[hand]);
               ++hand;
            }

            layTokens[0] = tokens[hand];
            layMarks[0] = marks[hand];
            layTokens[1] = tokens[hand + 1];
            layMarks[1] = marks[hand + 1];
            layTokens[2] = tokens[hand + 2];
            layMarks[2] = marks[hand + 2];
            layState[0] = 5;
            layState[1] = tokens[hand];
            layState[2] = -1;
            layState[3] = 3;
            this.setLay(layState);
            return 1;
         }

         return -1;
      }
      // Straight of consecutive tokens, none above 11. A lead needs at least five groups; an
      // answer needs exactly subLay groups with its lowest token above rank.
      case 7: {
         System.out.println("in the shun");
         int idx = choiceCardN - 1;
         if(rank == -1) {
            for(; idx >= 0; --idx) {
               // A lead run may start only at a one-card group, but later groups of any count join
               // it.
               if(choiceCount[idx] == 1 && choiceMarks[idx] <= 11) {
                  int length = 1;
                  int pos = idx - 1;
                  int value = choiceMarks[idx];
                  System.out.println("value is " + value);

                  for(; pos >= 0 && choiceCount[pos] >= 1 && choiceMarks[pos] <= 11 && choiceMarks[pos] == value + 1; --pos) {
                     ++length;
                     value = choiceMarks[pos];
                     System.out.println("value is " + value);
                  }

                  if(length >= 5) {
                     ++pos;
                     System.out.println("in the number = " + length);
                     System.out.println("k is " + pos);

                     for(int x = 0; x < length; ++x) {
                        System.out.println(choiceIndexs[pos + x]);
                        this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x]]);
                     }

                     // pos was moved back onto the run's highest group, and mode is its lowest
                     // token. Example: tokens 9,8,7,6,5 at groups 2 to 6 give pos 2, mode 9 - 5 +
                     // 1 = 5, level 5. A shorter run is dropped and the search restarts one group
                     // nearer 0.
                     mode = choiceMarks[pos] - length + 1;
                     lastIndex = 7;
                     level = length;
                     return 1;
                  }
               }
            }

            return -1;
         }

         for(; idx >= 0; --idx) {
            // remaining counts groups still needed; the starting group uses one.
            int remaining = subLay;
            System.out.println("layRank is " + rank + "subLay is " + subLay);
            if(choiceCount[idx] >= 1 && choiceMarks[idx] > rank && choiceMarks[idx] <= 11) {
               int pos = idx - 1;
               --remaining;
               int value = choiceMarks[idx];

               for(; pos >= 0 && remaining != 0 && (choiceMarks[pos] == value + 1 && choiceCount[pos] >= 1 && choiceMarks[pos] <= 11); --pos) {
                  --remaining;
                  value = choiceMarks[pos];
                  System.out.println("value is " + value);
               }

               // Once remaining is 0, pos + 1 is the run's highest group and subLay groups are
               // added from there. Example: subLay 5, rank 4, groups ending in tokens 10,9,8,7,6,5
               // start at 5 and take 5 to 9, so mode 5 and level 5.
               if(remaining == 0) {
                  ++pos;
                  System.out.println("in the number 0");

                  for(int x = 0; x < subLay; ++x) {
                     System.out.println("layIndex" + choiceIndexs[pos + x]);
                     System.out.println("k+x" + (pos + x));
                     this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x]]);
                  }

                  System.out.println("i is " + idx);
                  System.out.println("rank is" + choiceMarks[idx]);
                  System.out.println("layCardN is " + layCardN);
                  System.out.println("k is " + pos);
                  System.out.println("SubLay is " + subLay);
                  mode = choiceMarks[idx];
                  lastIndex = 7;
                  level = subLay;
                  return 1;
               }
            }
         }

         return -1;
      }
      // Pair straight: the kind 7 search with at least two cards per group, two cards added from
      // each, and three groups for a lead.
      case 8: {
         System.out.println("in the shun");
         int idx = choiceCardN - 1;
         if(rank == -1) {
            for(; idx >= 0; --idx) {
               // A lead starts only at a group of exactly two cards; extending groups may hold
               // more, and only their first two cards are used.
               if(choiceCount[idx] == 2) {
                  int length = 1;
                  int pos = idx - 1;
                  int value = choiceMarks[idx];
                  System.out.println("value is " + value);

                  for(; pos >= 0 && choiceCount[pos] >= 2 && choiceMarks[pos] <= 11 && choiceMarks[pos] <= 11 && choiceMarks[pos] == value + 1; --pos) {
                     ++length;
                     value = choiceMarks[pos];
                     System.out.println("value is " + value);
                  }

                  if(length >= 3) {
                     ++pos;
                     System.out.println("in the number = " + length);
                     System.out.println("k is " + pos);

                     for(int x = 0; x < length; ++x) {
                        System.out.println(choiceIndexs[pos + x]);
                        this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x]]);
                        this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x] + 1]);
                     }

                     // pos + length - 1 equals idx, so mode is the run's starting, lowest token,
                     // as for kind 7.
                     mode = choiceMarks[pos + length - 1];
                     lastIndex = 8;
                     level = length;
                     return 1;
                  }
               }
            }

            return -1;
         }

         for(; idx >= 0; --idx) {
            int remaining = subLay;
            System.out.println("layRank is " + rank + "subLay is " + subLay);
            // Groups of two or more cards, above rank and at most 11, exactly subLay long.
            if(choiceCount[idx] >= 2 && choiceMarks[idx] > rank && choiceMarks[idx] <= 11) {
               int pos = idx - 1;
               --remaining;
               int value = choiceMarks[idx];

               while(pos >= 0 && choiceCount[pos] >= 2 && remaining != 0 && choiceMarks[pos] <= 11 && choiceMarks[pos] == value + 1) {
                  --remaining;
                  value = choiceMarks[pos];
                  --pos;
               }

               if(remaining == 0) {
                  ++pos;
                  System.out.println("in the number 0");

                  for(int x = 0; x < subLay; ++x) {
                     System.out.println("layIndex" + choiceIndexs[pos + x]);
                     System.out.println("k+x" + (pos + x));
                     this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x]]);
                     this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x] + 1]);
                  }

                  System.out.println("i is " + idx);
                  System.out.println("rank is" + choiceMarks[idx]);
                  System.out.println("k is " + pos);
                  System.out.println("SubLay is " + subLay);
                  mode = choiceMarks[idx];
                  lastIndex = 8;
                  level = subLay;
                  return 1;
               }
            }
         }

         return -1;
      }
      // Triple straight: the kind 8 search with three cards taken per group and three groups for a
      // lead.
      case 9: {
         System.out.println("in the shun");
         int idx = choiceCardN - 1;
         if(rank == -1) {
            for(; idx >= 0; --idx) {
               if(choiceCount[idx] == 3) {
                  int length = 1;
                  int pos = idx - 1;
                  int value = choiceMarks[idx];
                  System.out.println("value is " + value);

                  for(; pos >= 0 && choiceCount[pos] >= 3 && choiceMarks[pos] <= 11 && choiceMarks[pos] <= 11 && choiceMarks[pos] == value + 1; --pos) {
                     ++length;
                     value = choiceMarks[pos];
                     System.out.println("value is " + value);
                  }

                  if(length >= 3) {
                     ++pos;
                     System.out.println("in the number = " + length);
                     System.out.println("k is " + pos);

                     for(int x = 0; x < length; ++x) {
                        System.out.println(choiceIndexs[pos + x]);
                        this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x]]);
                        this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x] + 1]);
                        this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x] + 2]);
                     }

                     mode = choiceMarks[pos + length - 1];
                     lastIndex = 9;
                     level = length;
                     return 1;
                  }
               }
            }

            return -1;
         }

         for(; idx >= 0; --idx) {
            int remaining = subLay;
            System.out.println("layRank is " + rank + "subLay is " + subLay);
            if(choiceCount[idx] >= 3 && choiceMarks[idx] > rank && choiceMarks[idx] <= 11) {
               int pos = idx - 1;
               --remaining;
               int value = choiceMarks[idx];

               for(; pos >= 0 && choiceCount[pos] >= 3 && remaining != 0 && choiceMarks[pos] <= 11 && choiceMarks[pos] == value + 1; --pos) {
                  --remaining;
                  value = choiceMarks[pos];
                  System.out.println("value is " + value);
               }

               if(remaining == 0) {
                  ++pos;
                  System.out.println("in the number 0");

                  for(int x = 0; x < subLay; ++x) {
                     System.out.println("layIndex" + choiceIndexs[pos + x]);
                     System.out.println("k+x" + (pos + x));
                     this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x]]);
                     this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x] + 1]);
                     this.addLay(choiceMarks[pos + x], marks[choiceIndexs[pos + x] + 2]);
                  }

                  System.out.println("i is " + idx);
                  System.out.println("rank is" + choiceMarks[idx]);
                  System.out.println("k is " + pos);
                  System.out.println("SubLay is " + subLay);
                  mode = choiceMarks[idx];
                  lastIndex = 9;
                  level = subLay;
                  return 1;
               }
            }
         }

         return -1;
      }
      // Consecutive triples below 12 plus kickers. level is triple count times 10 plus kicker
      // size, 1 for singles and 2 for pairs; an answer decodes the table's subLay the same way.
      case 10: {
         System.out.println("in the wantLay wing");
         int idx = choiceCardN - 1;
         if(rank == -1) {
            System.out.println("in the rank ==-1");

            // Finds the lowest triple below 12; its token becomes mode.
            while(idx >= 0 && (choiceCount[idx] != 3 || choiceMarks[idx] >= 12)) {
               --idx;
            }

            System.out.println("in the wing i is" + idx);
            if(idx >= 0) {
               layState[1] = choiceMarks[idx];
               layState[2] = 0;

               // Counts consecutive triples toward group 0 into layState[2]. Every exit leaves idx
               // one group past the last triple taken, so the increment after the loop points at
               // the highest one.
               while(idx >= 0 && choiceCount[idx] == 3 && choiceMarks[idx] < 12) {
                  System.out.println("in while1");
                  ++layState[2];
                  System.out.println("in while2");
                  --idx;
                  System.out.println("in while3");
                  if(idx < 0) {
                     System.out.println("in the i<0!");
                     break;
                  }

                  System.out.println("token i is" + choiceMarks[idx] + "token i-1 is " + choiceMarks[idx + 1]);
                  if(choiceMarks[idx] != choiceMarks[idx + 1] + 1) {
                     System.out.println("in the choiceTokens");
                     break;
                  }
               }

               ++idx;
               System.out.println("i is " + idx);
               int kick = choiceCardN - 1;
               int needed = layState[2];
               System.out.println("h is " + needed);

               // Counts one-card groups from the end; the pre-decrement stops the loop on the
               // group giving the last needed kicker. Example: two triples need 2; with singles at
               // groups 7 (the last) and 5 and a pair at 6, kick stops at 5.
               for(; kick >= 0 && needed >= 0 && (choiceCount[kick] != 1 || --needed != 0); --kick) {
                  ;
               }

               // layCardN is reset because addLay appends. The single groups from kick to the end
               // are exactly the counted kickers.
               if(needed == 0) {
                  System.out.println("in the h==0");
                  layCardN = 0;

                  for(int x = 0; x < layState[2]; ++x) {
                     System.out.println("in the first for");
                     System.out.println("layIndexs[i-k] is" + choiceIndexs[idx]);
                     this.addLay(tokens[choiceIndexs[idx]], marks[choiceIndexs[idx]]);
                     this.addLay(tokens[choiceIndexs[idx] + 1], marks[choiceIndexs[idx] + 1]);
                     this.addLay(tokens[choiceIndexs[idx] + 2], marks[choiceIndexs[idx] + 2]);
                     ++idx;
                  }

                  System.out.println("j is " + kick);
                  System.out.println("choice cardN is " + choiceCardN);

                  for(int x = kick; x <= choiceCardN - 1; ++x) {
                     System.out.println("in the second for");
                     if(choiceCount[x] == 1) {
                        this.addLay(tokens[choiceIndexs[x]], marks[choiceIndexs[x]]);
                     }
                  }

                  lastIndex = 10;
                  mode = layState[1];
                  // Example: two triples with single kickers give level 21.
                  level = layState[2] * 10 + 1;
                  System.out.println(layCardN + layState[1] + layState[2]);
                  return 1;
               }

               int pairIdx;
               // Fallback using pair groups as kickers, giving a level ending in 2; needed starts
               // again from the triple count.
               for(pairIdx = choiceCardN - 1, needed = layState[2]; pairIdx >= 0 && needed >= 0 && (choiceCount[pairIdx] != 2 || --needed != 0); --pairIdx) {
                  ;
               }

               // Pair kickers are tried only after single kickers ran short, and both cards of
               // each chosen pair are added.
               if(needed == 0) {
                  layCardN = 0;

                  for(int x = 0; x < layState[2]; ++x) {
                     System.out.println("i is " + idx);
                     this.addLay(tokens[choiceIndexs[idx]], marks[choiceIndexs[idx]]);
                     this.addLay(tokens[choiceIndexs[idx] + 1], marks[choiceIndexs[idx] + 1]);
                     this.addLay(tokens[choiceIndexs[idx] + 2], marks[choiceIndexs[idx] + 2]);
                     ++idx;
                  }

                  System.out.println("j is" + pairIdx);
                  System.out.println("choice cardN is " + choiceCardN);

                  for(int x = pairIdx; x <= choiceCardN - 1; ++x) {
                     System.out.println("k is " + x + "j is " + pairIdx);
                     System.out.println("in the second for");
                     if(choiceCount[x] == 2) {
                        this.addLay(tokens[choiceIndexs[x]], marks[choiceIndexs[x]]);
                        this.addLay(tokens[choiceIndexs[x] + 1], marks[choiceIndexs[x] + 1]);
                     }
                  }

                  lastIndex = 10;
                  mode = layState[1];
                  level = layState[2] * 10 + 2;
                  return 1;
               }

               return -1;
            }

            return -1;
         }

         System.out.println("in the not first");
         int kick = choiceCardN - 1;
         int top = choiceCardN - 1;
         // Example: subLay 32 means three triples with pair kickers.
         int tripleCount = subLay / 10;
         int kickerSize = subLay % 10;
         System.out.println("first count is" + tripleCount + "second count is" + kickerSize);
         System.out.println("layRank is" + rank);

         do {
            // top is tried as the plane's lowest triple: three cards, token above rank and below
            // 12, and each group back steps toward 0 must be a triple below 12 whose token is
            // exactly back higher. Example: tripleCount 2 and top token 6 need group top-1 to be a
            // triple of 7.
            if(top >= 0 && choiceCount[top] == 3 && choiceMarks[top] > rank && choiceMarks[top] < 12) {
               boolean fits = true;

               for(int back = tripleCount - 1; back > 0; --back) {
                  System.out.println("in the for k is " + back);
                  if(top - back < 0) {
                     fits = false;
                     break;
                  }

                  if(choiceCount[top - back] != 3 || choiceMarks[top - back] >= 12) {
                     fits = false;
                     break;
                  }

                  System.out.println("else i is" + top + "else i-k is" + (top - back) + "else firstLay-k is" + (tripleCount - back));
                  if(choiceMarks[top] != choiceMarks[top - back] - back) {
                     System.out.println("jin lai le");
                     fits = false;
                     break;
                  }
               }

               if(fits) {
                  System.out.println("in the can");
                  break;
               }

               System.out.println("in the !can");
            }

            // A fit leaves through break before this decrement, so top stays on the lowest triple;
            // an empty group list exits with top -2.
            --top;
            System.out.println("in the while i is" + top);
         } while(top >= 0);

         System.out.println("i is " + top);
         if(top < 0) {
            return -1;
         }

         // top is the plane's lowest triple; the lay starts from its highest.
         top -= tripleCount - 1;

         int needed = tripleCount;
         System.out.print("deal with can");
         System.out.println("second Lay is" + kickerSize);
         if(kickerSize == 1) {
            while(kick >= 0 && needed >= 0 && (choiceCount[kick] != 1 || --needed != 0)) {
               --kick;
            }

            if(needed == 0) {
               layCardN = 0;

               for(int x = 0; x < tripleCount; ++x) {
                  System.out.println("in the else first for");
                  System.out.println("layIndexs[i] is" + choiceIndexs[top]);
                  this.addLay(tokens[choiceIndexs[top]], marks[choiceIndexs[top]]);
                  this.addLay(tokens[choiceIndexs[top] + 1], marks[choiceIndexs[top] + 1]);
                  this.addLay(tokens[choiceIndexs[top] + 2], marks[choiceIndexs[top] + 2]);
                  ++top;
               }

               for(int x = kick; x <= choiceCardN - 1; ++x) {
                  System.out.println("in the second for");
                  if(choiceCount[x] == 1) {
                     this.addLay(tokens[choiceIndexs[x]], marks[choiceIndexs[x]]);
                  }
               }

               lastIndex = 10;
               // top has moved one past the lowest triple, so top - 1 gives its token as mode.
               mode = tokens[choiceIndexs[top - 1]];
               level = tripleCount * 10 + 1;
               System.out.println(layCardN + mode + subLay);
               return 1;
            }

            return -1;
         }

         if(kickerSize == 2) {
            System.out.println("in the second is 2");
            System.out.println("j is" + kick);

            // Each group of exactly two cards lowers needed; the loop stops on the group giving
            // the last kicker or once kick is below 0.
            while(true) {
               if(kick >= 0 && choiceCount[kick] == 2 && needed >= 0) {
                  --needed;
                  System.out.println("j is" + kick + "h is" + needed);
                  if(needed == 0) {
                     break;
                  }
               }

               if(kick < 0 || needed == 0) {
                  break;
               }

               --kick;
            }

            if(needed == 0) {
               layCardN = 0;

               for(int x = 0; x < tripleCount; ++x) {
                  System.out.println("in the else first for");
                  System.out.println("layIndexs[i] is" + choiceIndexs[top]);
                  this.addLay(tokens[choiceIndexs[top]], marks[choiceIndexs[top]]);
                  this.addLay(tokens[choiceIndexs[top] + 1], marks[choiceIndexs[top] + 1]);
                  this.addLay(tokens[choiceIndexs[top] + 2], marks[choiceIndexs[top] + 2]);
                  ++top;
               }

               for(int x = kick; x <= choiceCardN - 1; ++x) {
                  System.out.println("in the second for");
                  System.out.println("k is" + x + "j is " + kick);
                  if(choiceCount[x] == 2) {
                     this.addLay(tokens[choiceIndexs[x]], marks[choiceIndexs[x]]);
                     this.addLay(tokens[choiceIndexs[x] + 1], marks[choiceIndexs[x] + 1]);
                  }
               }

               lastIndex = 10;
               mode = tokens[choiceIndexs[top - 1]];
               level = tripleCount * 10 + 2;
               System.out.println(layCardN + layState[1] + layState[2]);
               return 1;
            }

            System.out.println("return -1");
            return -1;
         }

         // A kicker size other than 1 or 2 is not answered.
         System.out.println("return -1");
         return -1;
      }
      // Four equal tokens with two kicker groups of exactly subLay cards each. Only answers; a
      // lead returns -1 at once.
      case 11: {
         System.out.println("in the wantLay FourAndTwo");
         if(rank == -1) {
            return -1;
         }

         System.out.println("in the FourAndTwo");
         int kick = choiceCardN - 1;
         int four = choiceCardN - 1;
         int kickerSize = subLay;
         System.out.println("first count is" + kickerSize);

         while(four >= 0 && (choiceCount[four] != 4 || choiceMarks[four] <= rank)) {
            --four;
         }

         if(four < 0) {
            return -1;
         }

         int needed = 2;

         // Same counting scan as kind 10's kickers; kick ends on the second matching group.
         while(kick >= 0 && needed >= 0 && (choiceCount[kick] != kickerSize || --needed != 0)) {
            --kick;
         }

         if(needed == 0) {
            layCardN = 0;
            this.addLay(tokens[choiceIndexs[four]], marks[choiceIndexs[four]]);
            this.addLay(tokens[choiceIndexs[four] + 1], marks[choiceIndexs[four] + 1]);
            this.addLay(tokens[choiceIndexs[four] + 2], marks[choiceIndexs[four] + 2]);
            this.addLay(tokens[choiceIndexs[four] + 3], marks[choiceIndexs[four] + 3]);
            lastIndex = 11;
            mode = tokens[choiceIndexs[four]];

            // level is written on every pass, so it ends as subLay when subLay is 1 or 2.
            for(int x = kick; x <= choiceCardN - 1; ++x) {
               System.out.println("in the second for");
               if(subLay == 1) {
                  if(choiceCount[x] == 1) {
                     this.addLay(tokens[choiceIndexs[x]], marks[choiceIndexs[x]]);
                  }

                  level = 1;
               } else if(subLay == 2) {
                  if(choiceCount[x] == 2) {
                     this.addLay(tokens[choiceIndexs[x]], marks[choiceIndexs[x]]);
                     this.addLay(tokens[choiceIndexs[x] + 1], marks[choiceIndexs[x] + 1]);
                  }

                  level = 2;
               }
            }
         }

         // 1 only when both kickers were found, the only case in which cards were added.
         return needed == 0 ? 1 : -1;
      }
      case 12:
         break;
      default:
         return -1;
      }

      // Single card that beats both the given rank and the next player's best single.
      System.out.println("in the DingSingle");

      // Same walk as kind 3, but a card must also beat next's token from checkLay. Example: rank 5
      // and next's single 10 take the first card from the end above 10.
      for(int idx = handCardN - 1; idx >= 0; --idx) {
         System.out.println("handhand is " + tokens[idx]);
         System.out.println("i is " + idx);
         // checkLay runs on every pass of the loop, regrouping next's hand each time; -1 from it
         // lets any card above rank through.
         if(tokens[idx] > rank && tokens[idx] > this.checkLay(super.next, 1)) {
            System.out.println("in the if");
            layTokens[0] = tokens[idx];
            layMarks[0] = marks[idx];
            // Recorded as kind 3, so the table sees a plain single.
            layState[0] = 3;
            layState[1] = tokens[idx];
            layState[2] = -1;
            layState[3] = 1;
            this.setLay(layState);
            return 1;
         }

         // The equal-rank case with mark 5 does not consult next's hand.
         if(tokens[idx] == rank && marks[idx] == 5) {
            layTokens[0] = tokens[idx];
            layMarks[0] = marks[idx];
            layState[0] = 3;
            layState[1] = tokens[idx] + 1;
            layState[2] = -1;
            layState[3] = 1;
            this.setLay(layState);
            return 1;
         }
      }

      return -1;
   }
}
