/*
 * Holds one task as TaskListAdapter shows it: a name, a task text, a description and a coin count
 * kept as text. The constructor makes every field non-null, and coinNum starts at "0", so an unset
 * task renders as +0.
 */
package com.dormelin.Play;

public final class TaskInfo {
   private String coinNum;
   private String description;
   private String task;
   private String taskName;

    public TaskInfo() {
      this.taskName = "";
      this.coinNum = "0";
      this.description = "";
      this.task = "";
      Double.valueOf(777.0D);
      Double.valueOf(777.0D);
   }

   public final String getTaskName() {
      return this.taskName;
   }

   public final void setTaskName(String taskName) {
      this.taskName = taskName;
   }

   public final String getDescription() {
      return this.description;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final String getTask() {
      return this.task;
   }

   public final void setTask(String task) {
      this.task = task;
   }

   public final String getCoinNum() {
      return this.coinNum;
   }

   public final void setCoinNum(String coinNum) {
      this.coinNum = coinNum;
   }
}
