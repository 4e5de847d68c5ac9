package com.lin.lwp.mushroom;

import com.badlogic.gdx.Screen;

/**
 * Screen whose render draws one frame through draw. The other Screen callbacks do nothing unless
 * a subclass overrides them.
 */
public abstract class BaseScreen implements Screen {

    public abstract void draw(float delta);

    @Override
    public void render(float delta) {
        draw(delta);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
