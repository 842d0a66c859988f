package com.veltefen.messagesdk.entity;

/** A message of the cloud message channel: text ({@link HMTxtMessage}) or binary ({@link HMBinaryMessage}). */
public abstract class HMMessage {
}
