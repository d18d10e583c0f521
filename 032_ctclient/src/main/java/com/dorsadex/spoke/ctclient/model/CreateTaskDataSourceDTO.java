/*
 * Holds the request body that pairs a data source with an optional workforce when creating a task.
 * It is a Gson-mapped bean with the same shape as CreateTaskDTO: constant-named JSON keys, chained
 * and plain setters, and a transient jsonElement kept out of the JSON and out of equality.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class CreateTaskDataSourceDTO implements JsonElementAware {
  /**
   * The key is spelled "dataSourceUUID" with a capital UUID and matched exactly, so a JSON key
   * "dataSourceUuid" would not fill this field.
   */
  public static final String SERIALIZED_NAME_DATA_SOURCE_U_U_I_D = "dataSourceUUID";
  @SerializedName(SERIALIZED_NAME_DATA_SOURCE_U_U_I_D)
  private String dataSourceUUID;

  public static final String SERIALIZED_NAME_WORKFORCE_U_U_I_D = "workforceUUID";
  @SerializedName(SERIALIZED_NAME_WORKFORCE_U_U_I_D)
  private String workforceUUID;

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  public CreateTaskDataSourceDTO() {
  }

  public CreateTaskDataSourceDTO dataSourceUUID(String dataSourceUUID) {
    this.dataSourceUUID = dataSourceUUID;
    return this;
  }

  /**
   * UUID of your Data Source
   *
   * @return dataSourceUUID
   **/
  @ApiModelProperty(required = true, value = "UUID of your Data Source")

  public String getDataSourceUUID() {
    // Marked required, yet it returns null when never set, because nothing here enforces the
    // annotation.
    return dataSourceUUID;
  }


  public void setDataSourceUUID(String dataSourceUUID) {
    this.dataSourceUUID = dataSourceUUID;
  }


  public CreateTaskDataSourceDTO workforceUUID(String workforceUUID) {
    this.workforceUUID = workforceUUID;
    return this;
  }

  /**
   * UUID of your Workforce.
   *
   * @return workforceUUID
   **/
  @Nullable
  @ApiModelProperty(value = "UUID of your Workforce.")

  public String getWorkforceUUID() {
    return workforceUUID;
  }


  public void setWorkforceUUID(String workforceUUID) {
    this.workforceUUID = workforceUUID;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateTaskDataSourceDTO createTaskDataSourceDTO = (CreateTaskDataSourceDTO) o;
    // Both fields take part, with null-safe comparison, and the transient jsonElement does not.
    // hashCode uses the same two fields, so the two methods stay consistent.
    return Objects.equals(this.dataSourceUUID, createTaskDataSourceDTO.dataSourceUUID) &&
        Objects.equals(this.workforceUUID, createTaskDataSourceDTO.workforceUUID);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dataSourceUUID, workforceUUID);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateTaskDataSourceDTO {\n");
    sb.append("    dataSourceUUID: ").append(toIndentedString(dataSourceUUID)).append("\n");
    sb.append("    workforceUUID: ").append(toIndentedString(workforceUUID)).append("\n");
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
    // "x\ny" becomes "x\n    y", which lines nested lines up under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
