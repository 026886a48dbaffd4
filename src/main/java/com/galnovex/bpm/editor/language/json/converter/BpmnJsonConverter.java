/*
 * Subclasses Activiti's BPMN JSON converter without changes, so it behaves exactly as its parent.
 */
package com.galnovex.bpm.editor.language.json.converter;

public class BpmnJsonConverter extends org.activiti.editor.language.json.converter.BpmnJsonConverter {
}
