// Stand-in for the host platform: a form's view. It keeps what it was asked to show,
// send or update, so the host can read it.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Control;

public class FormView implements IFormView {
	private final FormShowParameter parameter;
	private final String entityId;
	private final String pageId = UUID.randomUUID().toString();
	private final Map<String, String> cache = new HashMap<>();
	private final IPageCache pageCache = new IPageCache() {
		@Override
		public String get(String key) {
			return cache.get(key);
		}

		@Override
		public void put(String key, String value) {
			cache.put(key, value);
		}
	};
	private final Map<String, Control> controls = new HashMap<>();
	public final List<String> tips = new ArrayList<>();
	public final List<FormShowParameter> shownForms = new ArrayList<>();
	public final Map<String, List<Map<String, Object>>> sentData = new LinkedHashMap<>();
	public int updates;

	public FormView(String entityId, FormShowParameter parameter) {
		this.entityId = entityId;
		this.parameter = parameter;
	}

	public <T extends Control> T addControl(String key, T control) {
		control.setView(this);
		control.setKey(key);
		controls.put(key, control);
		return control;
	}

	@Override
	public FormShowParameter getFormShowParameter() {
		return parameter;
	}

	@Override
	public IPageCache getPageCache() {
		return pageCache;
	}

	@Override
	public Control getControl(String key) {
		return controls.get(key);
	}

	@Override
	public void showTipNotification(String tip) {
		tips.add(tip);
	}

	/**
	 * Only the parameter is recorded; unlike the platform's view, no form opens.
	 */
	@Override
	public void showForm(FormShowParameter form) {
		shownForms.add(form);
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getPageId() {
		return pageId;
	}

	@Override
	public void updateView() {
		updates++;
	}

	@Override
	public void sendControlData(String key, Map<String, Object> data) {
		sentData.computeIfAbsent(key, k -> new ArrayList<>()).add(data);
	}
}
