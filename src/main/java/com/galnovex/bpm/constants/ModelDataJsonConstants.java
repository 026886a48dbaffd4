/*
 * Re-exposes Activiti's editor model JSON constants under the project package and adds none of its
 * own.
 */
package com.galnovex.bpm.constants;

public interface ModelDataJsonConstants extends org.activiti.editor.constants.ModelDataJsonConstants {
}
