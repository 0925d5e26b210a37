/*
 * Runs one of two static tasks on a CharityRowViewHolder, selected by the index fixed at
 * construction, wherever a Runnable is accepted.
 */
package app.quanonex.church.main.giving.charity.list;

public final class CharityRowRunnable implements Runnable {
   public final int index;
   public final CharityRowViewHolder viewHolder;

   public CharityRowRunnable(CharityRowViewHolder viewHolder, int index) {
      this.index = index;
      this.viewHolder = viewHolder;
   }

   @Override
   public final void run() {
      // Index 0 runs runFirstTask; any other value runs runSecondTask.
      switch (index) {
         case 0:
            CharityRowViewHolder.runFirstTask(viewHolder);
            break;
         default:
            CharityRowViewHolder.runSecondTask(viewHolder);
            break;
      }
   }
}
