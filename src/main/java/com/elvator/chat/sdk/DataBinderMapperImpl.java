/*
 * Resolves data-binding requests for this module's layouts: from an inflated root view and a
 * layout resource id it builds the matching binding class, and from a root-view tag it finds the
 * layout id. A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant.
 * The switch in getDataBinder then checks that the view's tag names that same layout before it
 * constructs the binding. getLayoutId reads the reverse table in InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. The static tables are filled once during class
 * initialization and only read afterwards.
 */
package com.elvator.chat.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBindingImpl;
import com.elvator.chat.sdk.databinding.StarActChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqListBindingImpl;
import com.elvator.chat.sdk.databinding.StarActWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarInChatReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarInMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarInServiceBindingImpl;
import com.elvator.chat.sdk.databinding.StarItMsgCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceLeftBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceRightBindingImpl;
import com.elvator.chat.sdk.databinding.StarMsgSpeechLikeBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPreviewTopbarBindingImpl;
import com.elvator.chat.sdk.databinding.StarSystemMessageLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewImageloadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the 27 data-binding layouts listed here to their binding classes, root-view tags back to
 * layout ids, and binding-variable ids to names. Three tables must list the same layouts under the
 * same names: INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder, and InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys used as switch labels. Each must be distinct and greater than zero, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as an unknown
   * layout. The numbers skip some values, such as 2 and 8, which does no harm because only their
   * distinctness and sign matter.
   */
  private static final int LAYOUT_ACTIVITYNPREVIEWLAYOUT = 1;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGE = 3;

  private static final int LAYOUT_STARACTCHAT = 4;

  private static final int LAYOUT_STARACTFAQDETAILS = 5;

  private static final int LAYOUT_STARACTFAQLIST = 6;

  private static final int LAYOUT_STARACTWEB = 7;

  private static final int LAYOUT_STARFAQITEMSEARCH = 9;

  private static final int LAYOUT_STARINCHATREPLY = 11;

  private static final int LAYOUT_STARINFAQSEARCH = 12;

  private static final int LAYOUT_STARINMSGWEB = 13;

  private static final int LAYOUT_STARINSERVICE = 14;

  private static final int LAYOUT_STARITMSGCOMMENT = 15;

  private static final int LAYOUT_STARITEMCOMMENTGLOSSARY = 17;

  private static final int LAYOUT_STARITEMFAQ = 18;

  private static final int LAYOUT_STARITEMROBOTSPEECH = 21;

  private static final int LAYOUT_STARLAYOUTMSGROBOT = 22;

  private static final int LAYOUT_STARLAYOUTMSGROBOTSPEECH = 23;

  private static final int LAYOUT_STARLAYOUTMSGSERVICELEFT = 24;

  private static final int LAYOUT_STARLAYOUTMSGSERVICERIGHT = 25;

  private static final int LAYOUT_STARMSGSPEECHLIKE = 26;

  private static final int LAYOUT_STARPOPCOMMENT = 27;

  private static final int LAYOUT_STARPOPMSGLOOCK = 29;

  private static final int LAYOUT_STARPOPMSGLOOKDETAILS = 30;

  private static final int LAYOUT_STARPOPOPERATION = 31;

  private static final int LAYOUT_STARPREVIEWTOPBAR = 32;

  private static final int LAYOUT_STARSYSTEMMESSAGELAYOUT = 33;

  /**
   * 34 is the largest key in use. A layout missing from one table fails in its own way: without a
   * lookup entry getDataBinder returns null, without a case it falls out of the switch to null,
   * and without a tag entry getLayoutId returns 0.
   */
  private static final int LAYOUT_STARVIEWIMAGELOAD = 34;

  /**
   * Keys are R.layout ids and values are local constants from 1 to 35. A switch needs compile-time
   * case labels, so each resource id is turned into one of these before the switch. The capacity
   * of 35 holds every entry without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Runs once when the class loads, before any getDataBinder call can read the table. Entry
    // order does not matter, because SparseIntArray keeps its keys sorted and finds them by binary
    // search. A second put with the same key would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_npreview_layout, LAYOUT_ACTIVITYNPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_image, LAYOUT_FRAGMENTPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_chat, LAYOUT_STARACTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_details, LAYOUT_STARACTFAQDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_list, LAYOUT_STARACTFAQLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_web, LAYOUT_STARACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search, LAYOUT_STARFAQITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_chat_reply, LAYOUT_STARINCHATREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_faq_search, LAYOUT_STARINFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_msg_web, LAYOUT_STARINMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_service, LAYOUT_STARINSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_it_msg_comment, LAYOUT_STARITMSGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_comment_glossary, LAYOUT_STARITEMCOMMENTGLOSSARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_faq, LAYOUT_STARITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_robot_speech, LAYOUT_STARITEMROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot, LAYOUT_STARLAYOUTMSGROBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot_speech, LAYOUT_STARLAYOUTMSGROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_left, LAYOUT_STARLAYOUTMSGSERVICELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_right, LAYOUT_STARLAYOUTMSGSERVICERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_msg_speech_like, LAYOUT_STARMSGSPEECHLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_comment, LAYOUT_STARPOPCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_loock, LAYOUT_STARPOPMSGLOOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_look_details, LAYOUT_STARPOPMSGLOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_operation, LAYOUT_STARPOPOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_preview_topbar, LAYOUT_STARPREVIEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_system_message_layout, LAYOUT_STARSYSTEMMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_imageload, LAYOUT_STARVIEWIMAGELOAD);
  }

  /**
   * Builds the binding for a layout with one root view. Example: layoutId = R.layout.star_act_chat
   * maps to 4, the tag must equal "layout/star_act_chat_0", and a StarActChatBindingImpl is
   * returned. An id that is not in the table returns null rather than throwing. A known id with a
   * null tag, or with the tag of another layout, throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, so an id for any other resource becomes
    // 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any positive value is one of the 27 keys; 0 skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is recognized, so for other layouts the view is never
      // inspected.
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout, so for a known id this is an
      // error and not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each constant in the table has a case below, so for any positive value the switch either
      // returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNPREVIEWLAYOUT: {
          if ("layout/activity_npreview_layout_0".equals(tag)) {
            return new ActivityNpreviewLayoutBindingImpl(component, view);
          }
          // A mismatch means the view was inflated from a layout other than the one layoutId
          // names, for example a star_act_web root passed with R.layout.star_act_chat. The message
          // reports the tag that was received.
          throw new IllegalArgumentException("The tag for activity_npreview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWIMAGE: {
          if ("layout/fragment_preview_image_0".equals(tag)) {
            return new FragmentPreviewImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_image is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTCHAT: {
          if ("layout/star_act_chat_0".equals(tag)) {
            return new StarActChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQDETAILS: {
          if ("layout/star_act_faq_details_0".equals(tag)) {
            return new StarActFaqDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQLIST: {
          if ("layout/star_act_faq_list_0".equals(tag)) {
            return new StarActFaqListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTWEB: {
          if ("layout/star_act_web_0".equals(tag)) {
            return new StarActWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARFAQITEMSEARCH: {
          if ("layout/star_faq_item_search_0".equals(tag)) {
            return new StarFaqItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_faq_item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINCHATREPLY: {
          if ("layout/star_in_chat_reply_0".equals(tag)) {
            return new StarInChatReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_chat_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINFAQSEARCH: {
          if ("layout/star_in_faq_search_0".equals(tag)) {
            return new StarInFaqSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_faq_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINMSGWEB: {
          if ("layout/star_in_msg_web_0".equals(tag)) {
            return new StarInMsgWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_msg_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINSERVICE: {
          if ("layout/star_in_service_0".equals(tag)) {
            return new StarInServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_service is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITMSGCOMMENT: {
          if ("layout/star_it_msg_comment_0".equals(tag)) {
            return new StarItMsgCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_it_msg_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCOMMENTGLOSSARY: {
          if ("layout/star_item_comment_glossary_0".equals(tag)) {
            return new StarItemCommentGlossaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_comment_glossary is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMFAQ: {
          if ("layout/star_item_faq_0".equals(tag)) {
            return new StarItemFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMROBOTSPEECH: {
          if ("layout/star_item_robot_speech_0".equals(tag)) {
            return new StarItemRobotSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_robot_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOT: {
          if ("layout/star_layout_msg_robot_0".equals(tag)) {
            return new StarLayoutMsgRobotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOTSPEECH: {
          if ("layout/star_layout_msg_robot_speech_0".equals(tag)) {
            return new StarLayoutMsgRobotSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGSERVICELEFT: {
          if ("layout/star_layout_msg_service_left_0".equals(tag)) {
            return new StarLayoutMsgServiceLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_left is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGSERVICERIGHT: {
          if ("layout/star_layout_msg_service_right_0".equals(tag)) {
            return new StarLayoutMsgServiceRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_right is invalid. Received: " + tag);
        }
        case  LAYOUT_STARMSGSPEECHLIKE: {
          if ("layout/star_msg_speech_like_0".equals(tag)) {
            return new StarMsgSpeechLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_msg_speech_like is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPCOMMENT: {
          if ("layout/star_pop_comment_0".equals(tag)) {
            return new StarPopCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMSGLOOCK: {
          if ("layout/star_pop_msg_loock_0".equals(tag)) {
            return new StarPopMsgLoockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_loock is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMSGLOOKDETAILS: {
          if ("layout/star_pop_msg_look_details_0".equals(tag)) {
            return new StarPopMsgLookDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_look_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPOPERATION: {
          if ("layout/star_pop_operation_0".equals(tag)) {
            return new StarPopOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPREVIEWTOPBAR: {
          if ("layout/star_preview_topbar_0".equals(tag)) {
            return new StarPreviewTopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_preview_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_STARSYSTEMMESSAGELAYOUT: {
          if ("layout/star_system_message_layout_0".equals(tag)) {
            return new StarSystemMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_system_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STARVIEWIMAGELOAD: {
          if ("layout/star_view_imageload_0".equals(tag)) {
            return new StarViewImageloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_view_imageload is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for a binding spread over several root views. A null or empty array returns null at
   * once. For a known id, only the tag of views[0] is checked, and a null tag throws. Whatever the
   * tag holds, the method then returns null, so no binding comes from this mapper for a multi-view
   * request.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-for-missing lookup as in the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it turns a root tag such as
   * "layout/star_item_faq_0" into R.layout.star_item_faq. A null tag, or a tag not listed, returns
   * 0, the same value the first table uses for absence.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here before touching InnerLayoutIdLookup means a null tag never triggers that
    // class's initialization. HashMap accepts null keys, so without this check a null would simply
    // miss.
    if (tag == null) {
      return 0;
    }
    // The first access here runs InnerLayoutIdLookup's static block. The JVM runs that block
    // exactly once, even if several threads call this method at the same time.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null; unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup: 1 gives "bean", 2 gives "model",
   * and an id that is not listed, such as 5, gives null, because SparseArray.get returns null for
   * a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new one-element list is built on each call, with capacity 1 for the single mapper added
    // below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the base adapters mapper lets the layouts and variables it knows still resolve,
    // because this mapper covers only the 27 layouts above.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The caller gets its own list, so changing it does not affect later calls.
    return result;
  }

  /**
   * Holder class: its table is built on the first call to convertBrIdToString, not when
   * DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three entries below. Keys are binding-variable ids and values are
     * their names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Three fixed pairs with ids 0 to 2; any id outside that range has no name here.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "model");
    }
  }

  /**
   * This uses the same lazy holder pattern as InnerBrLookup, and the map is built on the first
   * call to getLayoutId. HashMap(35) rounds its table up to 64 buckets with a resize threshold of
   * 48, so the 27 entries go in without rehashing.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact root-view tags checked in getDataBinder. Values are the R.layout ids used
     * as keys in the first table, so an id found here is one that getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key must match the string in its switch case character for character. A typo here
      // makes getLayoutId return 0 for that layout, while getDataBinder still works when it is
      // given the id directly.
      sKeys.put("layout/activity_npreview_layout_0", com.elvator.chat.sdk.R.layout.activity_npreview_layout);
      sKeys.put("layout/fragment_preview_image_0", com.elvator.chat.sdk.R.layout.fragment_preview_image);
      sKeys.put("layout/star_act_chat_0", com.elvator.chat.sdk.R.layout.star_act_chat);
      sKeys.put("layout/star_act_faq_details_0", com.elvator.chat.sdk.R.layout.star_act_faq_details);
      sKeys.put("layout/star_act_faq_list_0", com.elvator.chat.sdk.R.layout.star_act_faq_list);
      sKeys.put("layout/star_act_web_0", com.elvator.chat.sdk.R.layout.star_act_web);
      sKeys.put("layout/star_faq_item_search_0", com.elvator.chat.sdk.R.layout.star_faq_item_search);
      sKeys.put("layout/star_in_chat_reply_0", com.elvator.chat.sdk.R.layout.star_in_chat_reply);
      sKeys.put("layout/star_in_faq_search_0", com.elvator.chat.sdk.R.layout.star_in_faq_search);
      sKeys.put("layout/star_in_msg_web_0", com.elvator.chat.sdk.R.layout.star_in_msg_web);
      sKeys.put("layout/star_in_service_0", com.elvator.chat.sdk.R.layout.star_in_service);
      sKeys.put("layout/star_it_msg_comment_0", com.elvator.chat.sdk.R.layout.star_it_msg_comment);
      sKeys.put("layout/star_item_comment_glossary_0", com.elvator.chat.sdk.R.layout.star_item_comment_glossary);
      sKeys.put("layout/star_item_faq_0", com.elvator.chat.sdk.R.layout.star_item_faq);
      sKeys.put("layout/star_item_robot_speech_0", com.elvator.chat.sdk.R.layout.star_item_robot_speech);
      sKeys.put("layout/star_layout_msg_robot_0", com.elvator.chat.sdk.R.layout.star_layout_msg_robot);
      sKeys.put("layout/star_layout_msg_robot_speech_0", com.elvator.chat.sdk.R.layout.star_layout_msg_robot_speech);
      sKeys.put("layout/star_layout_msg_service_left_0", com.elvator.chat.sdk.R.layout.star_layout_msg_service_left);
      sKeys.put("layout/star_layout_msg_service_right_0", com.elvator.chat.sdk.R.layout.star_layout_msg_service_right);
      sKeys.put("layout/star_msg_speech_like_0", com.elvator.chat.sdk.R.layout.star_msg_speech_like);
      sKeys.put("layout/star_pop_comment_0", com.elvator.chat.sdk.R.layout.star_pop_comment);
      sKeys.put("layout/star_pop_msg_loock_0", com.elvator.chat.sdk.R.layout.star_pop_msg_loock);
      sKeys.put("layout/star_pop_msg_look_details_0", com.elvator.chat.sdk.R.layout.star_pop_msg_look_details);
      sKeys.put("layout/star_pop_operation_0", com.elvator.chat.sdk.R.layout.star_pop_operation);
      sKeys.put("layout/star_preview_topbar_0", com.elvator.chat.sdk.R.layout.star_preview_topbar);
      sKeys.put("layout/star_system_message_layout_0", com.elvator.chat.sdk.R.layout.star_system_message_layout);
      // Last of 27 entries, one per layout constant. Entry order does not matter in a HashMap.
      sKeys.put("layout/star_view_imageload_0", com.elvator.chat.sdk.R.layout.star_view_imageload);
    }
  }
}
