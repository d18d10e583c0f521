/*
 * Holds a JSON response with two lists of menu entries, customViews of MenuLeaf and mainViews of
 * MenuItem, plus server and ticket strings, all nullable. The lists start null and are created
 * lazily by the add*Item methods. The chaining and setter methods store the given list reference
 * as is. equals, hashCode and toString cover the four JSON fields and leave out the transient
 * jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * TableauLinksResponse
 */

public class TableauLinksResponse   implements JsonElementAware {
  /**
   * The list starts null, so an absent JSON key stays null while an empty array decodes to an
   * empty list.
   */
  public static final String SERIALIZED_NAME_CUSTOM_VIEWS = "customViews";
  @SerializedName(SERIALIZED_NAME_CUSTOM_VIEWS)
  private List<MenuLeaf> customViews = null;

  public static final String SERIALIZED_NAME_MAIN_VIEWS = "mainViews";
  @SerializedName(SERIALIZED_NAME_MAIN_VIEWS)
  private List<MenuItem> mainViews = null;

  public static final String SERIALIZED_NAME_SERVER = "server";
  @SerializedName(SERIALIZED_NAME_SERVER)
  private String server;

  public static final String SERIALIZED_NAME_TICKET = "ticket";
  @SerializedName(SERIALIZED_NAME_TICKET)
  private String ticket;

  /**
   * Transient, so Gson skips it. It holds only what setJsonElement was last given.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  public TableauLinksResponse customViews(List<MenuLeaf> customViews) {
    // Keeps the caller's list itself, so later edits on either side are shared, and
    // addCustomViewsItem appends into it.
    this.customViews = customViews;
    return this;
  }

  public TableauLinksResponse addCustomViewsItem(MenuLeaf customViewsItem) {
    // Creates the list on the first add so a fresh object accepts items, which are kept in call
    // order.
    if (this.customViews == null) {
      this.customViews = new ArrayList<MenuLeaf>();
    }
    this.customViews.add(customViewsItem);
    return this;
  }

   /**
   * Get customViews
   * @return customViews
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public List<MenuLeaf> getCustomViews() {
    // Returns the live list or null, with no copy made.
    return customViews;
  }

  public void setCustomViews(List<MenuLeaf> customViews) {
    this.customViews = customViews;
  }

  public TableauLinksResponse mainViews(List<MenuItem> mainViews) {
    this.mainViews = mainViews;
    return this;
  }

  public TableauLinksResponse addMainViewsItem(MenuItem mainViewsItem) {
    // Same lazy creation as for customViews: the first add builds an ArrayList, and later adds
    // append in order.
    if (this.mainViews == null) {
      this.mainViews = new ArrayList<MenuItem>();
    }
    this.mainViews.add(mainViewsItem);
    return this;
  }

   /**
   * Get mainViews
   * @return mainViews
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public List<MenuItem> getMainViews() {
    return mainViews;
  }

  public void setMainViews(List<MenuItem> mainViews) {
    this.mainViews = mainViews;
  }

  public TableauLinksResponse server(String server) {
    this.server = server;
    return this;
  }

   /**
   * Get server
   * @return server
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getServer() {
    return server;
  }

  public void setServer(String server) {
    this.server = server;
  }

  public TableauLinksResponse ticket(String ticket) {
    this.ticket = ticket;
    return this;
  }

   /**
   * Get ticket
   * @return ticket
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getTicket() {
    return ticket;
  }

  public void setTicket(String ticket) {
    this.ticket = ticket;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TableauLinksResponse tableauLinksResponse = (TableauLinksResponse) o;
    // Lists compare with List.equals, so both order and element equality matter, and null differs
    // from an empty list.
    return Objects.equals(this.customViews, tableauLinksResponse.customViews) &&
        Objects.equals(this.mainViews, tableauLinksResponse.mainViews) &&
        Objects.equals(this.server, tableauLinksResponse.server) &&
        Objects.equals(this.ticket, tableauLinksResponse.ticket);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so mutating any of them changes the hash.
    return Objects.hash(customViews, mainViews, server, ticket);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TableauLinksResponse {\n");
    
    // Nested list contents print through their own toString, indented by toIndentedString.
    sb.append("    customViews: ").append(toIndentedString(customViews)).append("\n");
    sb.append("    mainViews: ").append(toIndentedString(mainViews)).append("\n");
    sb.append("    server: ").append(toIndentedString(server)).append("\n");
    sb.append("    ticket: ").append(toIndentedString(ticket)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents lines after the first by four spaces, e.g. "x\ny" becomes "x\n    y", keeping nested
    // output aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
