/*
 * Persists a scroll position and an offset for each ListType under its own pair of
 * SharedPreferences keys. All state is static: init must run first to supply the preferences and
 * the one shared Editor. Until then every write is skipped and every read returns 0. Each write
 * commits immediately through that editor. getInstance hands out the one instance created by
 * ScrollPositionsHolder, though every operation is a static method.
 */
package unnamed;

import android.content.SharedPreferences;

public final class ScrollPositions
{
   private static final String messageKey = "MESSAGE_POSITION";
   private static final String messageOffsetKey = "MESSAGE_POSITION_OFFSET";

   private static final String contactKey = "CONTACT_POSITION";
   private static final String contactOffsetKey = "CONTACT_POSITION_OFFSET";

   private static final String logsKey = "LOGS_POSITION";
   private static final String logsOffsetKey = "LOGS_POSITION_OFFSET";

   private static final String callListKey = "CALLLIST_POSITION";
   private static final String callListOffsetKey = "CALLLIST_POSITION_OFFSET";

   /**
    * Set only by init; a later call to init replaces both the preferences and the editor.
    */
   private static SharedPreferences preferences;
   private static SharedPreferences.Editor editor;

   public static ScrollPositions getInstance(){
      return ScrollPositionsHolder.instance;
   }

   /**
    * Calls edit() once and keeps that editor for all later writes, so puts from different methods
    * share the same Editor.
    */
   public static void init(SharedPreferences preferences) {
      ScrollPositions.preferences = preferences;
      ScrollPositions.editor = preferences.edit();
   }

   /**
    * Gate used by every operation; false until init has completed.
    */
   private static boolean isReady()
   {
      return ScrollPositions.preferences != null && ScrollPositions.editor != null;
   }

   /**
    * Zeroes both the position and the offset of one list, then commits.
    */
   private static void resetPosition(final ListType type)
   {
      if(ScrollPositions.isReady())
      {
         switch(type)
         {
            case CONTACT:
               ScrollPositions.editor.putInt(ScrollPositions.contactKey, 0);
               ScrollPositions.editor.putInt(ScrollPositions.contactOffsetKey, 0);
            break;
            case MESSAGE:
               ScrollPositions.editor.putInt(ScrollPositions.messageKey, 0);
               ScrollPositions.editor.putInt(ScrollPositions.messageOffsetKey, 0);
            break;
            case LOGS:
               ScrollPositions.editor.putInt(ScrollPositions.logsKey, 0);
               ScrollPositions.editor.putInt(ScrollPositions.logsOffsetKey, 0);
            break;
            case CALLLIST:
               ScrollPositions.editor.putInt(ScrollPositions.callListKey, 0);
               ScrollPositions.editor.putInt(ScrollPositions.callListOffsetKey, 0);
            default:
            break;
         }
         ScrollPositions.editor.commit();
      }
   }

   /**
    * Overwrites the stored position and offset for type and commits synchronously; the values are
    * stored as given, with no range check.
    */
   public static void savePosition(final ListType type, final int position, final int offset)
   {
      if(ScrollPositions.isReady())
      {
         switch(type)
         {
            case CONTACT:
               ScrollPositions.editor.putInt(ScrollPositions.contactKey, position);
               ScrollPositions.editor.putInt(ScrollPositions.contactOffsetKey, offset);
            break;
            case MESSAGE:
               ScrollPositions.editor.putInt(ScrollPositions.messageKey, position);
               ScrollPositions.editor.putInt(ScrollPositions.messageOffsetKey, offset);
            break;
            case LOGS:
               ScrollPositions.editor.putInt(ScrollPositions.logsKey, position);
               ScrollPositions.editor.putInt(ScrollPositions.logsOffsetKey, offset);
            break;
            case CALLLIST:
               ScrollPositions.editor.putInt(ScrollPositions.callListKey, position);
               ScrollPositions.editor.putInt(ScrollPositions.callListOffsetKey, offset);
            default:
            break;
         }
         ScrollPositions.editor.commit();
      }
   }

   /**
    * Returns 0 before init, or when nothing was saved yet for type, because 0 is the default
    * passed to getInt.
    */
   public static int getPosition(final ListType type)
   {
      int position = 0;
      if(ScrollPositions.isReady())
      {
         switch(type)
         {
            case CONTACT:
               position = ScrollPositions.preferences.getInt(ScrollPositions.contactKey, 0);
            break;
            case MESSAGE:
               position = ScrollPositions.preferences.getInt(ScrollPositions.messageKey, 0);
            break;
            case LOGS:
               position = ScrollPositions.preferences.getInt(ScrollPositions.logsKey, 0);
            break;
            case CALLLIST:
               position = ScrollPositions.preferences.getInt(ScrollPositions.callListKey, 0);
            default:
            break;
         }
      }
      return position;
   }

   public static int getOffset(final ListType type)
   {
      int offset = 0;
      if(ScrollPositions.isReady())
      {
         switch(type)
         {
            case CONTACT:
               offset = ScrollPositions.preferences.getInt(ScrollPositions.contactOffsetKey, 0);
            break;
            case MESSAGE:
               offset = ScrollPositions.preferences.getInt(ScrollPositions.messageOffsetKey, 0);
            break;
            case LOGS:
               offset = ScrollPositions.preferences.getInt(ScrollPositions.logsOffsetKey, 0);
            break;
            case CALLLIST:
               offset = ScrollPositions.preferences.getInt(ScrollPositions.callListOffsetKey, 0);
            default:
            break;
         }
      }
      return offset;
   }

   /**
    * Zeroes only the four position keys in one commit. The offsets keep their saved values, so
    * getOffset still returns them afterwards.
    */
   public static void resetAll()
   {
      if(ScrollPositions.isReady())
      {
         ScrollPositions.editor.putInt(ScrollPositions.contactKey, 0);
         ScrollPositions.editor.putInt(ScrollPositions.messageKey, 0);
         ScrollPositions.editor.putInt(ScrollPositions.logsKey, 0);
         ScrollPositions.editor.putInt(ScrollPositions.callListKey, 0);
         ScrollPositions.editor.commit();
      }
   }


   /**
    * Private, so new instances come only through the package-visible byte constructor that
    * ScrollPositionsHolder uses.
    */
   private ScrollPositions() {}

   /**
    * The byte argument only tells this constructor apart from the private one; its value is
    * ignored.
    */
   ScrollPositions(byte ignored) {
      this();
   }
}
