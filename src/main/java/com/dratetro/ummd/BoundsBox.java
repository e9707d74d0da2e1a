/*
 * Holds an image's position and size as four JRational values and moves them through a byte
 * stream. writeExternal writes x, y, width, then height, and read fills the same four objects in
 * that same order, so the two must change together. readExternal simply passes its ObjectInput to
 * read, since an ObjectInput is also a DataInput.
 */
package com.dratetro.ummd;

import java.io.DataInput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Video image bounds.
 *
 */
public class BoundsBox implements Externalizable {

   static final long serialVersionUID = 1L;

   private JRational m_positionX;
   private JRational m_positionY;
   private JRational m_width;
   private JRational m_height;

   /**
    * Fresh JRational objects give read something to fill in place; Externalizable also needs this
    * public no-argument constructor to rebuild the object.
    */
   public BoundsBox() {
      m_positionX = new JRational();
      m_positionY = new JRational();
      m_width = new JRational();
      m_height = new JRational();
   }

   /**
    * Keeps the given objects themselves, so a later read also overwrites the caller's instances.
    */
   public BoundsBox(JRational positionX,
           JRational positionY,
           JRational width,
           JRational height) {
      m_positionX = positionX;
      m_positionY = positionY;
      m_width = width;
      m_height = height;
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      m_positionX.writeExternal(out);
      m_positionY.writeExternal(out);
      m_width.writeExternal(out);
      m_height.writeExternal(out);
   }

   /**
    * @param in The stream to be read
    * @return This BoundsBox object
    * @throws IOException
    */
   public BoundsBox read(DataInput in) throws IOException {
      // Fills the existing fields in place instead of making new objects, and returns this so it
      // can follow new BoundsBox() directly.
      m_positionX.read(in);
      m_positionY.read(in);
      m_width.read(in);
      m_height.read(in);
      return this;
   }

   public void readExternal(ObjectInput in) throws IOException,
           ClassNotFoundException {
      read(in);
   }

   public JRational getPositionX() {
      return m_positionX;
   }

   public JRational getPositionY() {
      return m_positionY;
   }

   public JRational getWidth() {
      return m_width;
   }

   public JRational getHeight() {
      return m_height;
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer(128);
      sb.append("x=").append(m_positionX).append(", ").append("y=").append(
              m_positionY).append(", ").append("w=").append(m_width).append(
              ", ").append("h=").append(m_height);
      return sb.toString();
   }
}
