/*
 * Holds one feedback item as a Gson-mapped object: a numeric date, two string identifiers, a
 * message and subject, a read flag, a nested sender object and a thread of message objects. Gson
 * fills the annotated fields from JSON, while fluent methods (returning this) and setters let
 * callers build or change an instance. equals, hashCode and toString cover all eight serialized
 * fields and skip the transient JSON element.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkerFeedbackDTO implements JsonElementAware {
  /**
   * Stored and compared as a plain Long, with no unit or time zone applied in this class; null
   * when the key is absent.
   */
  public static final String SERIALIZED_NAME_DATE = "date";
  @SerializedName(SERIALIZED_NAME_DATE)
  private Long date;

  /**
   * Both hitUUID and uuid are plain Strings, so Gson copies whatever text arrives without checking
   * its format. Equality is exact text: the same identifier in upper case and in lower case counts
   * as different.
   */
  public static final String SERIALIZED_NAME_HIT_U_U_I_D = "hitUUID";
  @SerializedName(SERIALIZED_NAME_HIT_U_U_I_D)
  private String hitUUID;

  public static final String SERIALIZED_NAME_MESSAGE = "message";
  @SerializedName(SERIALIZED_NAME_MESSAGE)
  private String message;

  public static final String SERIALIZED_NAME_MESSAGE_THREAD = "messageThread";
  /**
   * Starts null, so feedback with no thread returns null from getMessageThread rather than an
   * empty list.
   */
  @SerializedName(SERIALIZED_NAME_MESSAGE_THREAD)
  private List<FeedbackMessageDTO> messageThread = null;

  /**
   * Boxed Boolean, so an absent key stays null instead of false.
   */
  public static final String SERIALIZED_NAME_READ = "read";
  @SerializedName(SERIALIZED_NAME_READ)
  private Boolean read;

  public static final String SERIALIZED_NAME_SENDER = "sender";
  @SerializedName(SERIALIZED_NAME_SENDER)
  private FeedbackSenderDTO sender;

  public static final String SERIALIZED_NAME_SUBJECT = "subject";
  @SerializedName(SERIALIZED_NAME_SUBJECT)
  private String subject;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;


  /**
   * Transient, so Gson skips it; only setJsonElement changes it.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() { return jsonElement; }
  @Override
  public void setJsonElement(JsonElement s) { jsonElement = s; }

  public WorkerFeedbackDTO() { }

  public WorkerFeedbackDTO date(Long date) {
    this.date = date;
    return this;
  }

   /**
   * Get date
   * @return date
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getDate() {
    return date;
  }

  public void setDate(Long date) {
    this.date = date;
  }

  public WorkerFeedbackDTO hitUUID(String hitUUID) {
    this.hitUUID = hitUUID;
    return this;
  }

   /**
   * Get hitUUID
   * @return hitUUID
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getHitUUID() {
    return hitUUID;
  }

  public void setHitUUID(String hitUUID) {
    this.hitUUID = hitUUID;
  }

  public WorkerFeedbackDTO message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public WorkerFeedbackDTO messageThread(List<FeedbackMessageDTO> messageThread) {
    this.messageThread = messageThread;
    return this;
  }

  /**
   * Builds the list on the first append; later calls add to the stored list, which may be one
   * supplied through messageThread or setMessageThread.
   */
  public WorkerFeedbackDTO addMessageThreadItem(FeedbackMessageDTO messageThreadItem) {
    if (this.messageThread == null) {
      this.messageThread = new ArrayList<FeedbackMessageDTO>();
    }
    this.messageThread.add(messageThreadItem);
    return this;
  }

   /**
   * Get messageThread
   * @return messageThread
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<FeedbackMessageDTO> getMessageThread() {
    return messageThread;
  }

  public void setMessageThread(List<FeedbackMessageDTO> messageThread) {
    this.messageThread = messageThread;
  }

  public WorkerFeedbackDTO read(Boolean read) {
    this.read = read;
    return this;
  }

   /**
   * Get read
   * @return read
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Boolean isRead() {
    // Returns the stored Boolean. A null value in a condition such as if (f.isRead()) throws
    // NullPointerException on unboxing.
    return read;
  }

  public void setRead(Boolean read) {
    this.read = read;
  }

  public WorkerFeedbackDTO sender(FeedbackSenderDTO sender) {
    this.sender = sender;
    return this;
  }

   /**
   * Get sender
   * @return sender
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public FeedbackSenderDTO getSender() {
    return sender;
  }

  public void setSender(FeedbackSenderDTO sender) {
    this.sender = sender;
  }

  public WorkerFeedbackDTO subject(String subject) {
    this.subject = subject;
    return this;
  }

   /**
   * Get subject
   * @return subject
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public WorkerFeedbackDTO uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WorkerFeedbackDTO workerFeedbackDTO = (WorkerFeedbackDTO) o;
    // Nested fields compare through FeedbackSenderDTO.equals and FeedbackMessageDTO.equals. If
    // either class does not override equals, those parts compare by object identity, so two
    // separately parsed but identical feedback items would differ. messageThread compares in
    // order.
    return Objects.equals(this.date, workerFeedbackDTO.date) &&
        Objects.equals(this.hitUUID, workerFeedbackDTO.hitUUID) &&
        Objects.equals(this.message, workerFeedbackDTO.message) &&
        Objects.equals(this.messageThread, workerFeedbackDTO.messageThread) &&
        Objects.equals(this.read, workerFeedbackDTO.read) &&
        Objects.equals(this.sender, workerFeedbackDTO.sender) &&
        Objects.equals(this.subject, workerFeedbackDTO.subject) &&
        Objects.equals(this.uuid, workerFeedbackDTO.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields equals uses, including the nested sender and the message list,
    // so their hashCode methods feed into this one.
    return Objects.hash(date, hitUUID, message, messageThread, read, sender, subject, uuid);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkerFeedbackDTO {\n");
    
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    hitUUID: ").append(toIndentedString(hitUUID)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    messageThread: ").append(toIndentedString(messageThread)).append("\n");
    sb.append("    read: ").append(toIndentedString(read)).append("\n");
    sb.append("    sender: ").append(toIndentedString(sender)).append("\n");
    sb.append("    subject: ").append(toIndentedString(subject)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A multi-line sender or message thread printout gets four extra spaces after each line break,
    // keeping it indented under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
