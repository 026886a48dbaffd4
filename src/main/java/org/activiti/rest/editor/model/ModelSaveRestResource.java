/*
 * REST endpoints for the model editor. Two GET endpoints list a tenant's user filters and extended
 * roles as value/text option arrays, each led by a blank "none" option. saveModel stores the
 * editor JSON, converts it to a BPMN model, checks process IDs, writes XML and validates it
 * against the BPMN XSD. temporarySaveModel stores the JSON without any checks. Failures are
 * reported in an "error" field of the returned node rather than thrown.
 */
package org.activiti.rest.editor.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galnovex.bpm.constants.ModelDataJsonConstants;
import com.galnovex.bpm.core.entity.ExtendRoleEntity;
import com.galnovex.bpm.core.impl.ExtendRoleQueryParam;
import com.galnovex.bpm.core.impl.UserFilterQueryParam;
import com.galnovex.bpm.core.userfilter.UserFilter;
import com.galnovex.bpm.editor.language.json.converter.BpmnJsonConverter;
import com.galnovex.bpm.server.BpmServiceUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.exceptions.XMLException;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

@RestController
public class ModelSaveRestResource implements ModelDataJsonConstants {
	protected static final Logger LOGGER = LoggerFactory.getLogger(ModelSaveRestResource.class);
	/**
	 * Only read in createSchema, where a non-null loader is tried first for the XSD.
	 */
	protected ClassLoader classloader;
	/**
	 * Classpath resource path of the schema used to validate generated BPMN XML.
	 */
	protected static final String BPMN_XSD = "com/galnovex/bpm/bpmn/parser/BPMN20.xsd";
	@Autowired
	private RepositoryService repositoryService;
	@Autowired
	private ObjectMapper objectMapper;

	/**
	 * 获取租户的用户过滤规则列表
	 * @param tenantId
	 * @param values
	 * @return
	 */
	@RequestMapping(value = "/{tenantId}/userfilter", method = RequestMethod.GET)
	public JSONArray getuserFilter(@PathVariable String tenantId, @RequestBody(required = false) MultiValueMap<String, String> values) {

		JSONArray formArray=new JSONArray();		
		// 通过参数查询过滤规则
		UserFilterQueryParam queryParam = new UserFilterQueryParam();
		// The query is limited to the tenant taken from the URL path.
		queryParam.tenantId(tenantId);
		List<? extends UserFilter> filterList=BpmServiceUtils.getBpmEngineConfiguration().getUserFilterService().query(queryParam);
		
		// The first option has value "none" and text of one space, so two stored filters give
		// three entries.
		JSONObject userFilter=new JSONObject();
		userFilter.put("value","none");
		userFilter.put("text"," ");
		formArray.add(userFilter);
		
		// Each filter adds its code as value and its name as text, in the order the service
		// returned them.
		for (int i=0;i<filterList.size();i++) {
			userFilter=new JSONObject();
			userFilter.put("value",filterList.get(i).getCode());
			userFilter.put("text",filterList.get(i).getName());
			formArray.add(userFilter);
		}
		return formArray;
	}

	/**
	 * Same shape as getuserFilter, but the options come from the tenant's extended roles.
	 */
	@RequestMapping(value = "/{tenantId}/getextendroles", method = RequestMethod.GET)
	public JSONArray getExtendRoles(@PathVariable String tenantId, @RequestBody(required = false) MultiValueMap<String, String> values) {
		JSONArray formArray = new JSONArray();
		// 通过参数查询扩展角色
		ExtendRoleQueryParam queryParam = new ExtendRoleQueryParam();
		queryParam.tenantId(tenantId);
		List<ExtendRoleEntity> extendRoleList = BpmServiceUtils.getBpmEngineConfiguration().getExtendRoleService()
				.query(queryParam);

		JSONObject extendRole = new JSONObject();
		extendRole.put("value", "none");
		extendRole.put("text", " ");
		formArray.add(extendRole);

		for (int i = 0; i < extendRoleList.size(); i++) {
			extendRole = new JSONObject();
			extendRole.put("value", extendRoleList.get(i).getCode());
			extendRole.put("text", extendRoleList.get(i).getName());
			formArray.add(extendRole);
		}
		return formArray;
	}

	@RequestMapping(value = "/model/{modelId}/save", method = RequestMethod.PUT)
	public ObjectNode saveModel(@PathVariable String modelId, @RequestBody MultiValueMap<String, String> values) {
		// On success the result holds only update_time, which is read from the model fetched
		// before this save.
		ObjectNode resultNode = new ObjectMapper().createObjectNode();
		try {
			Model model = repositoryService.getModel(modelId);
			if (model != null) {
				resultNode.put("update_time", model.getLastUpdateTime().toString());
				// The JSON is stored before any check runs, so it stays saved even when an error
				// is returned below.
				repositoryService.addModelEditorSource(model.getId(),
						values.getFirst("json_xml").getBytes("utf-8"));
				// A missing json_xml entry makes getFirst return null; the resulting exception is
				// handled by the outer catch.
				JsonNode editorNode = new ObjectMapper().readTree(values.getFirst("json_xml").getBytes("utf-8"));
				BpmnJsonConverter jsonConverter = new BpmnJsonConverter();
				BpmnModel bpmModel = jsonConverter.convertToBpmnModel(editorNode);
				// Returns before XML conversion when any process ID fails the checks.
				resultNode=this.validate(bpmModel,resultNode);
				if(resultNode.get("error")!=null){
					return resultNode;
				}
				BpmnXMLConverter xmlConverter =new BpmnXMLConverter();
				byte[] bpmnBytes = xmlConverter.convertToXML(bpmModel);
				ByteArrayInputStream in = new ByteArrayInputStream(bpmnBytes);
				// The schema is built again on every save.
				Schema schema = createSchema();
				try {
					Validator validator = schema.newValidator();
					validator.validate(new StreamSource(in));
				} catch (Exception e) {
					LOGGER.error("流程图不符合语法要求！--" + e.getMessage(), e);
					String errorMsg=e.getMessage();
					// When no SAXParseException is in the cause chain, otherMsg is null and is
					// appended as the text "null".
					String otherMsg=this.getXmlParserExceptionMsg(e);
					if(errorMsg.contains("is not a valid value for 'NCName'")){
						errorMsg="不是合法值！"+otherMsg;
					}	
					// All four substrings must appear; this check runs last, so its fixed message
					// replaces any earlier rewrite.
					if (errorMsg.indexOf("Attribute")!=-1&&errorMsg.indexOf("must appear on element")!=-1&&errorMsg.indexOf("sourceRef")!=-1&&errorMsg.indexOf("association")!=-1) {
						errorMsg = "关联线必须连接元素！";
					}
					resultNode.put("error", "流程图不符合语法要求：" + errorMsg);
					return resultNode;
				}

				return resultNode;
			} else {
				resultNode.put("error", "模型已被删除，无法保存！");
				return resultNode;
			}
		} catch (Exception e) {
			LOGGER.error("Error saving model", e);
			String error=e.getMessage();
			// A null message stays null and is appended as "null".
			if(error!=null&&error.indexOf("Error writing BPMN XML")!=-1){
				error="写XML文件报错！";
			}		
			resultNode.put("error", "未预期的错误：" + error);
			return resultNode;
		}
	}
	// searches the cause chain for the XML parser's message
	private String getXmlParserExceptionMsg(Throwable e){	
		// Walks getCause until a SAXParseException is found or the chain ends. A wrapper whose
		// cause is a parse exception yields the parse message, and a chain without one yields
		// null.
		if(e instanceof SAXParseException){
			return e.getMessage();
		}else if(e!=null){
			Throwable cause=e.getCause();
			return this.getXmlParserExceptionMsg(cause);	
		}
		return null;	
	}
	/**
	 * Tries the configured class loader first, then the loader of BpmnXMLConverter.
	 */
	protected Schema createSchema() throws SAXException {
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

		Schema schema = null;

		if (classloader != null) {
			schema = factory.newSchema(classloader.getResource(BPMN_XSD));
		}

		if (schema == null) {
			schema = factory.newSchema(BpmnXMLConverter.class.getClassLoader().getResource(BPMN_XSD));
		}

		// Raised only when neither loader produced a schema.
		if (schema == null) {
			throw new XMLException("BPMN XSD could not be found");
		}

		return schema;
	}

	/**
	 * Checks every process; each failing check overwrites "error", so only the last failure is
	 * reported.
	 */
	private ObjectNode validate(BpmnModel bpmModel,ObjectNode resultNode){
		for(int i=0;i<bpmModel.getProcesses().size();i++){
			String processId=bpmModel.getProcesses().get(i).getId();
			// Each run of ASCII letters, digits, hyphens, underscores and whitespace is removed,
			// and any leftover character counts as special. For example, "order_1" leaves "" and
			// passes, while "order.1" leaves "." and fails.
			String specialChars=processId.replaceAll("[a-z]*[A-Z]*\\d*-*_*\\s*", "");
		    if(specialChars.length()!=0){
		    	resultNode.put("error", "流程ID中包含特殊字符！");
		    }
		    // An empty ID makes charAt(0) throw; saveModel's outer catch turns that into an
		    // unexpected-error result.
		    if(!Character.isLetter(processId.charAt(0)) && processId.charAt(0)!='_'){
		    	resultNode.put("error", "流程ID必须以字母或下划线开头！");
		    }
		}
		return resultNode;
	}
	
	/**
	 * Stores the editor JSON as sent, with no conversion, ID check or XSD validation.
	 */
	@RequestMapping(value = "/model/{modelId}/temporarySave", method = RequestMethod.PUT)
	public ObjectNode temporarySaveModel(@PathVariable String modelId, @RequestBody MultiValueMap<String, String> values) {
		ObjectNode resultNode = new ObjectMapper().createObjectNode();
		try {
			Model model = repositoryService.getModel(modelId);
			if (model != null) {
				resultNode.put("update_time", model.getLastUpdateTime().toString());
				repositoryService.addModelEditorSource(model.getId(),
						values.getFirst("json_xml").getBytes("utf-8"));
				return resultNode;
			} else {
				resultNode.put("error", "模型已被删除，无法保存！");
				return resultNode;
			}
		} catch (Exception e) {
			LOGGER.error("Error saving model", e);
			// Same message mapping as saveModel's outer catch.
			String error=e.getMessage();
			if(error!=null&&error.indexOf("Error writing BPMN XML")!=-1){
				error="写XML文件报错！";
			}		
			resultNode.put("error", "未预期的错误：" + error);
			return resultNode;
		}
	}
}
